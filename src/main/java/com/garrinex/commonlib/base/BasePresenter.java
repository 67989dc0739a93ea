package com.garrinex.commonlib.base;

import android.util.Log;

import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.ErrorMessage;

import rx.subjects.PublishSubject;

/**
 * Holds the attached screen and the lifecycle stream its requests stop on. A presenter that is
 * attached but never bound has a null lifecycleSubject, which RxHelper accepts.
 */
public class BasePresenter<V> {

    protected PublishSubject<ActivityLifeCycleEvent> lifecycleSubject;
    private IBaseView mView;

    public void attachView(IBaseView view) {
        mView = view;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) mView;
    }

    public void detacheView() {
        mView = null;
    }

    public void bindLifeCycle(PublishSubject<ActivityLifeCycleEvent> subject) {
        lifecycleSubject = subject;
    }

    public void onErrors(String msg, Throwable e) {
        Log.e("BasePresenter", "request failed", e);
        if (mView == null) {
            return;
        }
        ErrorMessage err;
        if (msg != null) {
            err = new ErrorMessage(msg);
        } else if (e instanceof ErrorMessage) {
            err = (ErrorMessage) e;
        } else {
            err = new ErrorMessage("网络连接失败，请稍后重试");
        }
        mView.onError(err);
    }
}
