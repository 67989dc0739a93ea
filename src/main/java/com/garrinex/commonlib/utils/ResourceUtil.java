package com.garrinex.commonlib.utils;

import android.content.res.Resources;

import com.garrinex.commonlib.basecontext.BaseContext;

/**
 * The application's resources, for code without a context.
 */
public class ResourceUtil {

    public static Resources getResources() {
        return BaseContext.getApplication().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }
}
