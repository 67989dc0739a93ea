// Stand-in for Xiaomi push's MiPushClient: there is no Xiaomi push service on this machine, so
// registerPush only records the registration; getRegId gives the id it was given.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

/** registerPush as the app calls it at start-up. */
public class MiPushClient {

    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** The registration id, or null before registerPush. */
    public static String getRegId(Context context) {
        return regId;
    }
}
