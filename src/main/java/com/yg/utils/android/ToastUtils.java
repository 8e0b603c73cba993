package com.yg.utils.android;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /** A short toast at the default place. Nothing when the context is null (no activity on top). */
    public static void show(Context context, String message) {
        if (context != null) Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** A short toast in the middle of the screen. */
    public static void showView(Context context, String message) {
        if (context == null) return;
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
