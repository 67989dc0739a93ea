/*
 * Process-wide singleton that opens SinglePixelActivity from the application context and later
 * finishes whatever activity was handed to setSingleActivity, held through a weak reference. The
 * static mPixelOn is 1 from startActivity until finishActivity and 0 otherwise.
 */
package com.drarivia.driver.backin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 1像素保活：锁屏时打开 SinglePixelActivity，解锁时关闭它
 */
public class ScreenManager {
    public static int mPixelOn = 0;

    private static ScreenManager mInstance;
    private Context mContext;
    private WeakReference<Activity> mActivityRef;

    private ScreenManager(Context context) {
        // Holding only the application context keeps the long-lived singleton from pinning the
        // caller's activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenManager getScreenManagerInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ScreenManager(context);
        }
        return mInstance;
    }

    public void setSingleActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public void startActivity() {
        mPixelOn = 1;
        Intent intent = new Intent(mContext, SinglePixelActivity.class);
        // NEW_TASK is required because the start comes from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finishActivity() {
        mPixelOn = 0;
        // Without a registered activity only the flag is reset; the reference is dropped after
        // finishing, so a second call finishes nothing.
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                activity.finish();
            }
            mActivityRef = null;
        }
    }
}
