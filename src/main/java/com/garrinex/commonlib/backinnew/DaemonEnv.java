/*
 * Static settings are set by initialize and read by AbsWorkService; startServiceMayBind does
 * nothing until initialize has run. BOUND records which service classes already hold a binding, so
 * repeated starts don't stack connections. A class's entry is cleared when its binding drops, so
 * the restart can bind again.
 */
package com.garrinex.commonlib.backinnew;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keep-alive settings: the work service, how often the job wakes it, and starting it.
 * startServiceMayBind starts a service and binds to it once, so it runs as long as the app's
 * process does; when the binding drops the service is started again.
 */
public final class DaemonEnv {

    /**
     * 6 × 60 × 1000 = 360000 ms, which is six minutes.
     */
    public static final int DEFAULT_WAKE_UP_INTERVAL = 6 * 60 * 1000;

    static Context sApp;
    public static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval = DEFAULT_WAKE_UP_INTERVAL;
    public static boolean sInitialized;

    private static final Map<Class<? extends Service>, ServiceConnection> BOUND = new HashMap<>();

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        // Falls back to the given context when it returns no application context.
        sApp = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        sServiceClass = serviceClass;
        // A null interval keeps the current value, which is six minutes unless set earlier.
        if (wakeUpInterval != null) {
            sWakeUpInterval = wakeUpInterval;
        }
        sInitialized = true;
    }

    public static void startServiceMayBind(final Class<? extends Service> serviceClass) {
        if (!sInitialized) {
            return;
        }
        final Intent intent = new Intent(sApp, serviceClass);
        try {
            sApp.startService(intent);
        } catch (RuntimeException e) {
            Log.w("DaemonEnv", "cannot start " + serviceClass.getName(), e);
            return;
        }
        // BOUND is locked because disconnect callbacks and direct calls can come from different
        // threads.
        synchronized (BOUND) {
            if (BOUND.containsKey(serviceClass)) {
                return;
            }
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    synchronized (BOUND) {
                        BOUND.remove(serviceClass);
                    }
                    // The entry is removed first, so the restart passes the containsKey check and
                    // binds anew.
                    startServiceMayBind(serviceClass);
                }
            };
            // Only a successful bind is recorded; a failed one leaves no entry, so the next call
            // tries again.
            if (sApp.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                BOUND.put(serviceClass, connection);
            }
        }
    }
}
