package com.garrinex.commonlib.utils;

import android.content.Intent;

/**
 * Null-safe intent extras: "" when the intent or the extra is missing.
 */
public class IntentUtils {

    public static String getStringExtra(Intent intent, String name) {
        if (intent == null) {
            return "";
        }
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }
}
