/*
 * Forwards screen-on, screen-off and user-present broadcasts to a single SreenStateListener.
 * setScreenReceiverListener stores the listener and registers the receiver on the given context,
 * and stopScreenReceiverListener unregisters it. The listener field doubles as the registered
 * flag, so stopping before any set, or twice in a row, does nothing.
 */
package com.drarivia.driver.backin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮、灭和解锁广播
 */
public class ScreenReceiverUtil {
    private Context mContext;
    private SreenStateListener mStateListener;

    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the listener has been cleared are ignored.
            if (mStateListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mStateListener.onSreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mStateListener.onSreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mStateListener.onUserPresent();
            }
        }
    };

    public ScreenReceiverUtil(Context context) {
        mContext = context;
    }

    public void setScreenReceiverListener(SreenStateListener listener) {
        mStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen-on and screen-off are delivered only to receivers registered in code, not to ones
        // declared in the manifest, which is why registration happens here.
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void stopScreenReceiverListener() {
        if (mStateListener != null) {
            mContext.unregisterReceiver(mScreenReceiver);
            mStateListener = null;
        }
    }

    public interface SreenStateListener {
        void onSreenOn();

        void onSreenOff();

        void onUserPresent();
    }
}
