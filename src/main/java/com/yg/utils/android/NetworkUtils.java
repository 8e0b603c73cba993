package com.yg.utils.android;

import android.content.Context;

public class NetworkUtils {

    /** True when a network is connected; false for a null context. */
    public static boolean isNetworkAvailable(Context context) {
        return com.yg.utils.NetworkUtils.getNetWorkStatr(context);
    }
}
