/*
 * Lazily builds one WeChat API object for the process and registers the app id with it once, in
 * the constructor.
 */
package com.drarivia.driver.wxapi.wxserver;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's one WeChat API object, registered with the app's WeChat app id.
 */
public class WXPayHelper {
    public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

    private static WXPayHelper sInstance;
    private final IWXAPI mWeixinApi;

    private WXPayHelper(Context context) {
        mWeixinApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        mWeixinApi.registerApp(APP_ID);
    }

    /**
     * synchronized so two first callers can't both construct it. Only the application context is
     * kept, so an activity passed in isn't held.
     */
    public static synchronized WXPayHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WXPayHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public IWXAPI getWeixinApi() {
        return mWeixinApi;
    }
}
