package com.garrinex.commonlib.basecontext;

import android.content.Context;

/**
 * The application context, set once at start-up for code that has no context of its own.
 */
public class BaseContext {

    private static Context sApplication;

    public static void setApplication(Context application) {
        sApplication = application;
    }

    public static Context getApplication() {
        return sApplication;
    }
}
