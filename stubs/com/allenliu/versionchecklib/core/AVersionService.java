// Stand-in for versionchecklib's AVersionService: fetches the request URL and hands the body to
// the app's onResponses; showVersionDialog opens the dialog activity.
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The GET runs on a background thread over HttpURLConnection (so the JVM's proxy settings
 * apply), an empty URL path sent as "/"; onResponses is called on the main thread with the body of a 2xx answer. A failed
 * request is logged and the service stops.
 */
public abstract class AVersionService extends Service {
    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    private static final String TAG = "AVersionService";

    private VersionParams versionParams;

    public abstract void onResponses(AVersionService service, String response);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionParams = intent == null ? null : (VersionParams) intent.getSerializableExtra(VERSION_PARAMS_KEY);
        if (versionParams == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String url = versionParams.getRequestUrl();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            onResponses(AVersionService.this, body);
                        } else {
                            stopSelf();
                        }
                    }
                });
            }
        }, "version-check").start();
        return START_NOT_STICKY;
    }

    public void showVersionDialog(String downloadUrl, String title, String updateMsg) {
        Class<? extends VersionDialogActivity> activityClass = versionParams.getCustomDownloadActivityClass();
        Intent intent = new Intent(this, activityClass != null ? activityClass : VersionDialogActivity.class);
        intent.putExtra(VersionDialogActivity.EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(VersionDialogActivity.EXTRA_TITLE, title);
        intent.putExtra(VersionDialogActivity.EXTRA_UPDATE_MSG, updateMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    private static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            if (target.getPath().isEmpty()) {
                target = new URL(target.getProtocol(), target.getHost(), target.getPort(),
                        "/" + (target.getQuery() == null ? "" : "?" + target.getQuery()));
            }
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.e(TAG, "version request answered " + code + ": " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "version request failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
