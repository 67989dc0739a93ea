/*
 * Abstract base for screens that bind a presenter. onCreate creates and attaches the presenter and
 * feeds it a PublishSubject of lifecycle events. It registers one receiver for connectivity
 * changes plus any actions the subclass supplies, inflates the layout into a BaseViewHolder, then
 * calls initView and initData. Each lifecycle callback emits its event on the subject, and
 * onDestroy detaches the presenter and unregisters the receiver.
 */
package com.garrinex.commonlib.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garrinex.commonlib.R;
import com.garrinex.commonlib.components.Loading;
import com.garrinex.commonlib.components.StatusBarUtils;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.ActivityUtil;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.NetWorkUtil;

import rx.subjects.PublishSubject;

public abstract class BaseMvpActivity<V, T extends BasePresenter<V>> extends BaseActivity implements IBaseView, IBroadcastMonitor {
    public BaseViewHolder helper;
    /**
     * A PublishSubject delivers only events emitted after a subscription, so CREATE, sent before
     * bindLifeCycle, reaches only earlier subscribers.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    protected T mPresenter;
    protected View mLoading;
    /**
     * Screen width and height in pixels, filled by initBaseData during onCreate before initView
     * runs.
     */
    protected int winW;
    protected int winH;

    @Override
    public void onRecive(Intent intent) {
    }

    /**
     * Subclasses may return one extra broadcast action; null or empty adds nothing.
     */
    @Override
    public String onRegister() {
        return null;
    }

    /**
     * Returns further actions; null and empty entries are skipped.
     */
    @Override
    public String[] onRegisters() {
        return null;
    }

    /**
     * The previous overlay is removed and dropped before a new one is made. Each call adds another
     * view through addContentView.
     */
    @Override
    public void showLoading() {
        if (mLoading != null) {
            ((ViewGroup) mLoading.getParent()).removeView(mLoading);
            mLoading = null;
        }
        if (mLoading == null) {
            mLoading = CreateLoading(this);
        }
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkChanged(boolean isconnected, int networkt_type) {
        if (isconnected)
            Log.d("cxd network", "网络已连接");
        else
            Log.d("cxd network", "网络已断开");
    }

    /**
     * May return null, in which case attach, bind and detach are skipped.
     */
    protected abstract T createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    public abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.none);
        ActivityUtil.addActivity(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.bindLifeCycle(lifecycleSubject);
        }
        // Runs before the content view is set, so winW and winH are ready when initView runs.
        initBaseData();
        initProgress();
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity is always registered, so onNetworkChanged fires in every subclass.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        String action = onRegister();
        if (!TextUtils.isEmpty(action)) {
            intentFilter.addAction(action);
        }
        String[] actions = onRegisters();
        if (actions != null && actions.length > 0) {
            for (String str : actions) {
                if (!TextUtils.isEmpty(str)) {
                    intentFilter.addAction(str);
                }
            }
        }

        // Registered once here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(mReceiver, intentFilter);
        // Inflating with a null parent means the root layout params from the XML are not applied.
        helper = new BaseViewHolder(getLayoutInflater().inflate(getLayoutResource(), null));
        setContentView(helper.itemView);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
        // The overlay is hidden on pause, so a screen that resumes needs showLoading to be called
        // again.
        if (isLoading()) {
            cancelLoading();
        }
    }

    @Override
    protected void onResume() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
        super.onResume();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            mLoading = null;
        }
        ActivityUtil.removeActivity(this);
        unregisterReceiver(mReceiver);
        if (mPresenter != null) {
            mPresenter.detacheView();
            mPresenter = null;
        }
        super.onDestroy();
        // DESTROY is the last lifecycle event, sent after super.onDestroy.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
    }

    @Override
    public void onError(ErrorMessage err) {
        if (err != null)
            DialogUtil.showPositiveDialog(this, err.getMessage());
    }

    @Override
    public void onComplete(int taskid) {/*默认不触发*/ }


    protected void initBaseData() {
        winW = getResources().getDisplayMetrics().widthPixels;
        winH = getResources().getDisplayMetrics().heightPixels;
    }

    protected void initProgress() {
    }

    protected BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts go to onNetworkChanged; every other registered action goes
            // to onRecive.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netWorkState = NetWorkUtil.getNetWorkState(context);
                // A state of -1 from NetWorkUtil counts as disconnected; any other value is passed
                // on as the network type.
                boolean isconnected = netWorkState != -1;
                onNetworkChanged(isconnected, netWorkState);
            } else {
                onRecive(intent);
            }
        }
    };

    public boolean isLoading() {
        // isShown also checks ancestors, so a view inside a hidden parent does not count as
        // loading.
        if (mLoading != null && mLoading.isShown()) {
            return true;
        }
        return false;
    }

    @Override
    public void onError(String err) {
        if (err != null)
            DialogUtil.showPositiveDialog(this, err);
    }

    @Override
    public void onException(String ecxception) {
        if (ecxception != null)
            DialogUtil.makeToast(this, ecxception);
    }

    /**
     * Loading.getInstance(context) supplies the view, which is added over the content at
     * MATCH_PARENT in both directions.
     */
    public View CreateLoading(Activity context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout view = Loading.getInstance(context);
        context.addContentView(view, params);
        return view;
    }
}
