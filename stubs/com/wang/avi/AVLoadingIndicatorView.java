// Stand-in for AVLoadingIndicatorView: a grey arc that turns while the view is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * show() makes it visible, hide() gone; while visible it redraws itself about 60 times a second.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes such as the indicator name and colour are ignored here, while the library
     * draws the chosen indicator in its colour; this stub always draws a grey arc.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFF888888);
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = side / 10f;
        mPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2f;
        mBounds.set(left + stroke, top + stroke, left + side - stroke, top + side - stroke);
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
        canvas.drawArc(mBounds, start, 270f, false, mPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
