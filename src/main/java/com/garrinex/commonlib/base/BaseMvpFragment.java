package com.garrinex.commonlib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;

import rx.subjects.PublishSubject;

/**
 * Base for MVP fragments: creates the presenter in onCreate, attaches it and binds it to this
 * fragment's lifecycle; loading goes to the hosting activity when it is an IBaseView.
 */
public abstract class BaseMvpFragment<V, T extends BasePresenter<V>> extends Fragment implements IBaseView {

    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    protected T mPresenter;
    protected Context mcontext;

    protected abstract T createPresenter();

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract void clear();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.bindLifeCycle(lifecycleSubject);
        }
    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
        super.onResume();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detacheView();
            mPresenter = null;
        }
        super.onDestroy();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void cancelLoading() {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).cancelLoading();
        }
    }

    @Override
    public void onError(ErrorMessage err) {
        if (err != null) {
            onError(err.getMessage());
        }
    }

    @Override
    public void onError(String err) {
        FragmentActivity activity = getActivity();
        if (err != null && activity != null) {
            DialogUtil.showPositiveDialog(activity, err);
        }
    }

    @Override
    public void onException(String ecxception) {
        if (ecxception != null && getActivity() != null) {
            DialogUtil.makeToast(getActivity(), ecxception);
        }
    }

    @Override
    public void onComplete(int taskid) {
    }
}
