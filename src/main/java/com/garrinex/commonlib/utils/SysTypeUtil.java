package com.garrinex.commonlib.utils;

import android.os.Build;

/**
 * Which vendor system the phone runs, to pick its push channel.
 */
public class SysTypeUtil {

    public static boolean isEmui() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
