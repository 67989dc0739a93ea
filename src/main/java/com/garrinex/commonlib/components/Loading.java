package com.garrinex.commonlib.components;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading overlay of an activity: a dimmed layer with a spinner that lets touches through.
 * getInstance gives a new overlay for the activity, which the caller adds to its content.
 */
public class Loading {

    public static FrameLayout getInstance(Activity activity) {
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.parseColor("#33000000"));
        ProgressBar spinner = new ProgressBar(activity);
        overlay.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return overlay;
    }
}
