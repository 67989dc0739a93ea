/*
 * Two checks over ActivityManager's running-process list: whether this app's process, named after
 * its package, is not in the foreground, and whether a process named exactly as a given package is
 * running.
 */
package com.drarivia.driver.backin;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程状态判断：应用是否在后台、指定进程是否存活
 */
public class SystemUtils {

    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; both methods then fall through to their default
        // result.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    // Any importance other than IMPORTANCE_FOREGROUND, including visible, counts
                    // as background.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null list, or one without this app's process, reports the app as background.
        return true;
    }

    public static boolean isAPPALive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only an exact name match counts, so a secondary process named package:suffix is
                // not found.
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
