// Stand-in for Tencent X5's QbSdk: no X5 core exists here, so initialisation reports the core
// step finished and the X5 view not loaded (the system WebView is used).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
