package com.sytero.leader.ui.common.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a set of runtime permissions: authorized when all are granted, otherwise noAuthorization
 * with the ones lacking.
 */
public abstract class PermissionManger {

    private final Activity activity;

    public PermissionManger(Activity activity) {
        this.activity = activity;
    }

    public abstract void authorized(int requestCode);

    public abstract void noAuthorization(int requestCode, String[] lacksPermissions);

    public void checkPermissions(int requestCode, String... permissions) {
        List<String> lacks = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permission);
            }
        }
        if (lacks.isEmpty()) {
            authorized(requestCode);
        } else {
            noAuthorization(requestCode, lacks.toArray(new String[0]));
        }
    }

    /** Opens the system settings page of this app, where the user can grant permissions. */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
