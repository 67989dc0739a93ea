/*
 * Shared constants: update-service keys, input patterns and folders on external storage.
 */
package com.drarivia.driver.config;

import android.os.Environment;

/**
 * 常量配置：更新服务的键、输入校验规则、图片存放目录
 */
public class DatasConfig {
    public static final String FIR_APP_TOKEN = "YOUR_FIR_API_TOKEN";
    public static final String FIR_APP_ID = "YOUR_FIR_APP_ID";

    /**
     * Matches eleven digits: 1, then a digit from 3 to 9, then nine more.
     */
    public static final String REGEX_PHONE = "^1[3-9]\\d{9}$";
    public static final String REGEX_PASSWORD = "^[0-9A-Za-z]{6,16}$";

    /**
     * Read once when the class loads, so the folders follow the external storage root at that
     * moment.
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/drarivia/";
    public static final String PICTURE_MIX_PATH = APP_PATH + "picture/";
    public static final String CAPTURE_PATH = APP_PATH + "capture/";
}
