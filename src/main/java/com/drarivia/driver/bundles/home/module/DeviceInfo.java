/*
 * Mutable holder, one private field with a getter and setter per value, for the device record that
 * HomeUtil.getDeviceInfo fills.
 */
package com.drarivia.driver.bundles.home.module;

/**
 * 上传到服务器的设备信息
 */
public class DeviceInfo {
    /**
     * The driver id, or an empty string when HomeUtil had no user.
     */
    private String send_user_id;
    /**
     * HomeUtil sets this to the literal driver.
     */
    private String user_type;
    private String version;
    /**
     * Settings.Secure.ANDROID_ID, as read by HomeUtil.
     */
    private String device_id;
    /**
     * Build.MODEL, the device model name.
     */
    private String device_type;
    /**
     * Push token from shared preferences, empty when none is stored.
     */
    private String token;
    /**
     * Build.VERSION.RELEASE, the OS release string.
     */
    private String device_version;
    /**
     * The wlan0 MAC as colon-separated upper-case hex, for example 0A:FF:…, or empty.
     */
    private String device_mac;

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }
}
