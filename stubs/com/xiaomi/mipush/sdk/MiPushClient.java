// Stand-in for Xiaomi push's MiPushClient: there is no Xiaomi push service on this machine, so
// registerPush records the registration and, as the push service would, hands the app's
// PushMessageReceiver the register command's result with the id; getRegId gives that id.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/** registerPush as the app calls it at start-up. */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra(PushMessageReceiver.EXTRA_COMMAND_MESSAGE,
                new MiPushCommandMessage(COMMAND_REGISTER, 0, regId)));
    }

    /** The registration id, or null before registerPush. */
    public static String getRegId(Context context) {
        return regId;
    }
}
