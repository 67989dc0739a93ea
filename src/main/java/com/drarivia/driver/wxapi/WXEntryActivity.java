/*
 * Handles WeChat's callbacks to this screen and closes it without waiting. Each intent, first or
 * new, goes to the shared WeChat API object, which calls onReq or onResp. A successful sign-in
 * answer starts a background thread that trades the code for a token and openid, then for the
 * user's info, through two HTTP GETs. Success is posted on EventBus from that thread; failure
 * becomes a toast on the main thread.
 */
package com.drarivia.driver.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drarivia.driver.wxapi.wxserver.WXPayHelper;
import com.drarivia.driver.wxapi.wxserver.WxUserInfo;
import com.garrinex.commonlib.utils.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * WeChat's callback screen. A sign-in answer with a code is turned, through WeChat's sign-in
 * API, into the user's WxUserInfo, which is posted on EventBus; the screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false for an intent WeChat can't read, and the screen then just
        // closes.
        if (!WXPayHelper.getInstance(this).getWeixinApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful sign-in answer carrying a code goes on; cancels, errors and other
        // answer types only close the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && ((SendAuth.Resp) resp).code != null) {
            final String code = ((SendAuth.Resp) resp).code;
            // The application context is captured so the failure toast doesn't depend on this
            // activity, which finishes at once.
            final Context appContext = getApplicationContext();
            // The network calls run on their own thread because the platform forbids network
            // access on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    WxUserInfo userInfo = requestUserInfo(code);
                    if (userInfo != null) {
                        // Posted from the worker thread; each subscriber's thread mode decides
                        // where it is handled.
                        EventBus.getDefault().post(userInfo);
                    } else {
                        // Toasts need a looper thread, so the failure message is posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.makeToast(appContext, "获取微信用户信息失败");
                            }
                        });
                    }
                }
            }).start();
        }
        // Runs for every answer, right after any worker starts, without waiting for it.
        finish();
    }

    /**
     * Code to access token and openid, then to the user's info; null when either step fails.
     */
    private static WxUserInfo requestUserInfo(String code) {
        try {
            Gson gson = new Gson();
            JsonObject token = gson.fromJson(get("http://api.weixin.qq.com/sns/oauth2/access_token?appid="
                    + WXPayHelper.APP_ID + "&secret=" + WXPayHelper.APP_SECRET + "&code="
                    + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code"), JsonObject.class);
            // An answer without access_token or openid stops here. An empty body parses to a null
            // token and stops here too.
            if (token == null || !token.has("access_token") || !token.has("openid")) {
                Log.e(TAG, "access_token answer: " + token);
                return null;
            }
            String userJson = get("http://api.weixin.qq.com/sns/userinfo?access_token="
                    + URLEncoder.encode(token.get("access_token").getAsString(), "UTF-8")
                    + "&openid=" + URLEncoder.encode(token.get("openid").getAsString(), "UTF-8"));
            WxUserInfo userInfo = gson.fromJson(userJson, WxUserInfo.class);
            // An answer with no openid counts as a failure even when it parses.
            if (userInfo == null || userInfo.getOpenid() == null) {
                Log.e(TAG, "userinfo answer: " + userJson);
                return null;
            }
            return userInfo;
        } catch (Exception e) {
            // Any exception, whether from the network, encoding or JSON, becomes null, so the
            // caller only has to check for null.
            Log.e(TAG, "WeChat sign-in failed", e);
            return null;
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 15 seconds, so one request can hold the worker for about 30 seconds; a
        // timeout throws, and requestUserInfo then returns null.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // A status of 400 or above reads the error stream, so an error body still reaches the
            // caller and gets logged.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // A null error stream skips the loop and yields an empty string.
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The connection is released whether reading worked or threw.
            connection.disconnect();
        }
    }
}
