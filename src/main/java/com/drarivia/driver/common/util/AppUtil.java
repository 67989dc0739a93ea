package com.drarivia.driver.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrinex.commonlib.utils.DialogUtil;

/**
 * Small helpers for strings, numbers and dialing.
 */
public class AppUtil {

    /**
     * True for null and for text that is empty after trimming.
     */
    public static boolean strIsNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The number in str, or 0 when str is empty or not a number.
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The number in str, or 0 when str is empty or not a number.
     */
    public static long parseLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens the dialer with the number filled in; an empty number only shows a toast.
     */
    public static void callPhone(Context context, String phone) {
        if (strIsNull(phone)) {
            DialogUtil.makeToast(context, "暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        context.startActivity(intent);
    }
}
