// Stand-in for the Huawei HMS agent (HMSAgent): there is no HMS service on this machine, so it
// plays the service's part: connect answers at once, and Push.getToken answers the handler and
// then sends this app the registration broadcast with a token, as the push service would (see
// com.huawei.hms.support.api.push.PushReceiver for the broadcast).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

/**
 * init(Application) or connect(Activity, ...) gives it the app; answers arrive on the main thread.
 * The token is one random value per process. Codes: 0 done, -1000 not initialised.
 */
public final class HMSAgent {

    private static final int NOT_INITIALISED = -1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");
    private static Context appContext;

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        appContext = application.getApplicationContext();
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        appContext = activity.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(0);
            }
        });
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            final Context context = appContext;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        handler.onResult(NOT_INITIALISED);
                        return;
                    }
                    handler.onResult(0);
                    Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION)
                            .setPackage(context.getPackageName())
                            .putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, TOKEN);
                    context.sendBroadcast(intent);
                }
            });
        }
    }
}
