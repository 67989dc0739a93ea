/*
 * Opens when the user taps a push notification. It shows a fixed layout and logs the "body" extra
 * of each message that the Umeng base class passes to onMessage.
 */
package com.drarivia.driver.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.drarivia.driver.R;
import com.umeng.message.UmengNotifyClickActivity;

public class HuaweiPushAcitivity extends UmengNotifyClickActivity {
    private static String TAG = "xmx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_push);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Log.d(TAG, body);
    }
}
