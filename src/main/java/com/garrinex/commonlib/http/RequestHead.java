/*
 * Holds fixed client header fields plus a timestamp taken at construction; sign() derives the
 * signature from that timestamp, so signing must follow construction.
 */
package com.garrinex.commonlib.http;

import com.garrinex.commonlib.utils.Md5Util;

public class RequestHead {
    private String appkey;
    private String version;
    private String platform;
    private String partner_id;
    private String sign;
    private String timestamp;

    public RequestHead() {
        appkey = "YOUR_APP_KEY";
        version = "1.0";
        platform = "ANDROID";
        partner_id = "20";
        timestamp = System.currentTimeMillis() + "";
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public RequestHead sign() {
        // Upper-cased MD5 of the timestamp joined with a fixed salt, so each new timestamp gives a
        // new signature.
        sign = Md5Util.getMd5(timestamp + "YOUR_SIGN_SALT").toUpperCase();
        return this;
    }
}
