/*
 * Shows a full-screen white overlay with an animated loading indicator inside an activity's
 * content area. getInstance keeps one shared Loading and rebuilds it whenever a different activity
 * is passed. Each construction inflates a new hidden overlay and adds it to that activity. show
 * and close switch the overlay and the indicator together, and mIsShowing records the current
 * state.
 */
package com.drarivia.driver.loading;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarivia.driver.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 知识点:
 * 1、loading 使用单例模式
 * 2、loading 使用包含模式（不要使用dialog模式）
 *
 * 说明: 背景色必须存在,且必须在主线程中运行
 */

public class Loading {
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private View view;
    private Activity mContext;
    /**
     * Guards close, so close touches the views only if show has run since the last close.
     */
    private Boolean mIsShowing = false;

    /**
     * 使用单例模式
     */
    private static Loading mInstance;
    public Loading(Activity inContext) {
        mContext = inContext;
        init(mContext);
    }
    /*
    获得当前activity的对象
     */
    public static Loading getInstance(Activity inContext) {
        // Activities are compared by reference. Passing an earlier activity again builds another
        // overlay in it and does not reuse the old one.
        if (mInstance == null || mInstance.mContext != inContext) {
            mInstance = new Loading(inContext);
        }

        return mInstance;
    }

    public void init(Activity inContext) {
        FrameLayout.LayoutParams vParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflated with no parent. The layout parameters come from vParam when addContentView
        // attaches the view.
        view = LayoutInflater.from(inContext).inflate(R.layout.loading_av, null);//也可设置背景色
        view.setBackgroundColor(Color.WHITE);//背景色
        // The container and the indicator both start hidden, so nothing shows until show is
        // called.
        view.setVisibility(View.INVISIBLE);
        avLoadingIndicatorView = view.findViewById(R.id.load_avi1);
        avLoadingIndicatorView.setVisibility(View.INVISIBLE);
        avLoadingIndicatorView.hide();
        // Places the overlay over the activity's existing content, so this must run on the main
        // thread.
        inContext.addContentView(view, vParam);//添加到当前上下文
    }

    public void show() {
        mIsShowing = true;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            // Both the visibility and the animation are switched, and close reverses both.
            avLoadingIndicatorView.show();
        }
    }

    public void close() {
        if (mIsShowing) {
            view.setVisibility(View.INVISIBLE);
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            avLoadingIndicatorView.hide();
        }

        // Reset even when nothing was showing, so calling close twice in a row is harmless.
        mIsShowing = false;
    }

    /**
     * 获得当前状态
     * @return Boolean
     */
    public Boolean isShowing() {
        return mIsShowing;
    }

    private void showLoadingSimple() {
        Intent vIntent = new Intent();
        vIntent.setClass(mContext, LoadingSimple.class);
        mContext.startActivity(vIntent);
    }

    private void closeLoadingSimple() {
        Intent vIntent = new Intent();
        vIntent.setAction("CLOSE_LOADING");
        mContext.sendBroadcast(vIntent);
    }
}
