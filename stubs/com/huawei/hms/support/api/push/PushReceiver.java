// Stand-in for Huawei HMS push's PushReceiver: a BroadcastReceiver that turns the broadcasts the
// push service sends into onToken / onPushMsg calls.
//
// Broadcasts it understands (declare the app's subclass in the manifest with both actions):
//   action "com.huawei.android.push.intent.REGISTRATION", String extra "device_token"
//       -> onToken(context, token, intent extras)
//   action "com.huawei.android.push.intent.RECEIVE", byte[] extra "msg_data" (the message, UTF-8)
//       -> onPushMsg(context, msg, intent extras)
// HMSAgent.Push.getToken sends the first to this app's package.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Subclasses override onToken and onPushMsg. */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String token = intent.getStringExtra(EXTRA_DEVICE_TOKEN);
            if (token != null) {
                onToken(context, token, extras);
            }
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MSG_DATA);
            if (msg != null) {
                onPushMsg(context, msg, extras);
            }
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
