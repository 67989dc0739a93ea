package com.garrinex.commonlib.components;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garrinex.commonlib.R;

/**
 * The loading overlay of an activity: a dimmed layer with a spinner that swallows touches.
 * getInstance gives the overlay already added to the activity's content, or a new one.
 */
public class Loading {

    public static FrameLayout getInstance(Activity activity) {
        View added = activity.findViewById(R.id.commonlib_loading);
        if (added instanceof FrameLayout) {
            return (FrameLayout) added;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setId(R.id.commonlib_loading);
        overlay.setBackgroundColor(Color.parseColor("#33000000"));
        overlay.setClickable(true);
        ProgressBar spinner = new ProgressBar(activity);
        overlay.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return overlay;
    }
}
