// Stand-in for Umeng analytics' MobclickAgent: no analytics are sent, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
