/*
 * Styles a text view as a badge when it is constructed; the one-argument constructor passes null
 * attributes, so both routes get the same look.
 */
package com.drarivia.driver.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Unread-count badge: white text centred on a red round background.
 */
public class DragPointView extends AppCompatTextView {

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // 100dp is more than half the badge's height, so GradientDrawable's rounding makes the
        // ends fully round; on a density-3 screen this is 300 px.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
