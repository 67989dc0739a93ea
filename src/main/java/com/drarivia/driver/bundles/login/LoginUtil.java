/*
 * Persists login-related state in private SharedPreferences files: the signed-in user and the
 * registration data as Gson JSON strings, and a push token and an IM login flag as plain values.
 * Each getter rebuilds its value from storage on every call, so there is no in-memory cache to
 * keep in step. Login status comes from the stored user: isLogined is true exactly when
 * getUserInfo finds a non-empty JSON string, which saveUserInfo writes and clearUserInfo blanks.
 */
package com.drarivia.driver.bundles.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garrinex.commonlib.basecontext.BaseContext;
import com.google.gson.Gson;
import com.drarivia.driver.bundles.login.module.RegisterBean;
import com.drarivia.driver.bundles.login.module.UserInfo;

/**
 * @Description : 登录
 */

public class LoginUtil {
    /**
     * * 是否已登录（已保存用户信息）
     * */
    public static boolean isLogined() {
        // Any stored non-empty JSON counts as logged in, and each call runs a full Gson decode.
        return getUserInfo() != null ? true : false;
    }

    /****
     * 保存小米推送token
     *
     */
    public static void saveXiaomiToken(String clientId) {
        // The token has its own preferences file, and commit writes synchronously, blocking the
        // caller until the value is on disk.
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("XiaoMiToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("xiaomiToken", clientId);
        editor.commit();
    }

    /****
     * 获取小米推送token
     *
     */
    public static String getXiaomiToken() {
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("XiaoMiToken", Context.MODE_PRIVATE);
        return sp.getString("xiaomiToken", "");
    }

    /****
     * 保存IM登录标识
     *
     */
    public static void saveIsLoginIM(boolean isLoginIM) {
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("isLoginIM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isLoginIM", isLoginIM);
        editor.commit();
    }

    /****
     * 获取IM登录标识
     *
     */
    public static boolean getIsLoginIM() {
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("isLoginIM", Context.MODE_PRIVATE);
        // When the flag was never saved this returns true, so a fresh install reads as
        // IM-logged-in.
        return sp.getBoolean("isLoginIM", true);
    }

    /**
     * A null argument leaves the stored user untouched; otherwise the previous JSON is replaced
     * whole, not merged.
     */
    public static void saveUserInfo(UserInfo userInfoDto) {
        if (userInfoDto == null) {
            return;
        }
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        String userJsonStr = sp.getString("userInfo", "");
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sp.edit();
        userJsonStr = gson.toJson(userInfoDto);
        editor.putString("userInfo", userJsonStr);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getUserInfo already sees the new user.
        editor.apply();
    }

    public static UserInfo getUserInfo() {
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        String userJsonStr = sp.getString("userInfo", "");
        UserInfo userInfoDto;
        // An absent or empty string maps to null, which is what makes isLogined false after
        // clearUserInfo.
        if (TextUtils.isEmpty(userJsonStr)) {
            userInfoDto = null;
        } else {
            Gson gson = new Gson();
            userInfoDto = gson.fromJson(userJsonStr, UserInfo.class);
        }
        return userInfoDto;
    }

    public static void clearUserInfo() {
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // This stores the empty string instead of removing the key; getUserInfo treats both the
        // same and returns null.
        editor.putString("userInfo", "");
        editor.apply();
    }

    /**
     * 保存注册信息
     */
    public static void savRegisterBean(RegisterBean inRegisterBean) {
        if (inRegisterBean == null) {
            return;
        }
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("RegisterBean",
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sp.edit();
        String registerBeanJsonStr = gson.toJson(inRegisterBean);
        editor.putString("RegisterBean", registerBeanJsonStr);
        editor.apply();
    }

    public static RegisterBean getRegisterBean() {
        SharedPreferences sp = BaseContext.getApplication().getSharedPreferences("RegisterBean",
                Context.MODE_PRIVATE);
        String registerBeanJsonStr = sp.getString("RegisterBean", "");
        RegisterBean registerBean = null;
        // Returns null until savRegisterBean has stored something.
        if (TextUtils.isEmpty(registerBeanJsonStr)) {
            registerBean = null;
        } else {
            Gson gson = new Gson();
            registerBean = gson.fromJson(registerBeanJsonStr, RegisterBean.class);
        }
        return registerBean;
    }

}
