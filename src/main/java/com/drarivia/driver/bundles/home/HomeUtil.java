/*
 * Fills a DeviceInfo from the logged-in driver, the app's version name, the device's ANDROID_ID,
 * model and OS release, a push token kept in shared preferences, and the wlan0 hardware address.
 * The driver id, token and MAC fall back to empty strings instead of null.
 */
package com.drarivia.driver.bundles.home;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.garrinex.commonlib.base.BaseApplication;
import com.garrinex.commonlib.basecontext.BaseContext;
import com.garrinex.commonlib.utils.SPUtil;
import com.drarivia.driver.bundles.home.module.DeviceInfo;
import com.drarivia.driver.bundles.login.module.UserInfo;

import java.net.NetworkInterface;

/**
 * 收集本机设备信息，供上传推送设备使用
 */
public class HomeUtil {

    public static DeviceInfo getDeviceInfo(UserInfo userInfo) {
        Context context = BaseContext.getApplication();
        DeviceInfo deviceInfo = new DeviceInfo();
        // With no user the sender id is an empty string rather than null.
        deviceInfo.setSend_user_id(userInfo == null ? "" : userInfo.getDriver_id());
        deviceInfo.setUser_type("driver");
        deviceInfo.setVersion(BaseApplication.getVersionName());
        deviceInfo.setDevice_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceInfo.setDevice_type(Build.MODEL);
        // The token is read under the key UMDeviceToken with an empty default, so an empty token
        // is sent if none is stored.
        deviceInfo.setToken(SPUtil.getInstance().getString("UMDeviceToken", ""));
        deviceInfo.setDevice_version(Build.VERSION.RELEASE);
        deviceInfo.setDevice_mac(getMac());
        return deviceInfo;
    }

    private static String getMac() {
        try {
            // Only the interface named wlan0 is read; if it is absent or has no address, the MAC
            // is empty.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02X prints each byte as two upper-case hex digits, counting negative bytes as
                // unsigned, so bytes 0x0A and (byte) 0xFF give 0A:FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
