package com.garrinex.commonlib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text checks: isMatches is true when the whole text matches the regular expression; empty or
 * null text never matches.
 */
public class CustomTextUtils {

    public static boolean isMatches(String text, String regex) {
        if (TextUtils.isEmpty(text) || regex == null) {
            return false;
        }
        return Pattern.matches(regex, text);
    }
}
