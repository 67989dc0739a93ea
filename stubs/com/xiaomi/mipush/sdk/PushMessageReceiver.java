// Stand-in for Xiaomi push's PushMessageReceiver: a BroadcastReceiver that turns the push
// service's broadcast (action "com.xiaomi.mipush.RECEIVE_MESSAGE", Serializable extra
// "command_message") into onReceiveRegisterResult for the register command. MiPushClient's
// registerPush sends it to this app's package; declare the app's subclass with that action.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Subclasses override onReceiveRegisterResult. */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_COMMAND_MESSAGE = "command_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage message = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND_MESSAGE);
        if (message != null && MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
            onReceiveRegisterResult(context, message);
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
