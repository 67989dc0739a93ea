/*
 * A screen built in code with a centred spinner that stays until a broadcast with action
 * CLOSE_LOADING arrives. The receiver is registered in onCreate and unregistered in onDestroy, so
 * it lives exactly as long as the screen. Any such broadcast finishes it.
 */
package com.drarivia.driver.loading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载页：显示加载动画，收到 CLOSE_LOADING 广播时关闭
 */
public class LoadingSimple extends AppCompatActivity {

    private BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        // Stays registered while the screen is in the background too, so a broadcast arriving then
        // still closes it.
        registerReceiver(mCloseReceiver, new IntentFilter("CLOSE_LOADING"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mCloseReceiver);
        super.onDestroy();
    }
}
