package com.garrinex.commonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state: the ConnectivityManager type of the connected network (e.g. TYPE_WIFI), or -1
 * without one.
 */
public class NetWorkUtil {

    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }
}
