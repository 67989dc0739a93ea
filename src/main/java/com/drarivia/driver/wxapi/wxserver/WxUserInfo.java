package com.drarivia.driver.wxapi.wxserver;

/**
 * The WeChat user, as WeChat's userinfo answer gives it.
 */
public class WxUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
