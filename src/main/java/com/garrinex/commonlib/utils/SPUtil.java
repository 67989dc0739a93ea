package com.garrinex.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared-preferences file, named at start-up by init.
 */
public class SPUtil {

    private static SPUtil instance;
    private final SharedPreferences preferences;

    private SPUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized void init(Context context, String name) {
        instance = new SPUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static synchronized SPUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SPUtil.init has not been called");
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
