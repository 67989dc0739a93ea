/*
 * Base activity for the driver app's screens built on a view and presenter pair. onCreate runs a
 * fixed sequence: it emits CREATE and registers the screen with the order-notice and activity
 * registries. It then creates and binds the presenter, registers one receiver for connectivity and
 * subclass-chosen actions, inflates the layout, and runs the subclass hooks. Last, it starts
 * location tracking and the background trace service. Every lifecycle callback pushes an event
 * into lifecycleSubject, which presenters and network calls observe. onDestroy undoes each
 * registration. EventBus events trigger the order screen and throttled position uploads.
 */
package com.drarivia.driver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrinex.commonlib.backinnew.DaemonEnv;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.base.BaseActivity;
import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.base.IBaseView;
import com.garrinex.commonlib.base.IBroadcastMonitor;
import com.garrinex.commonlib.components.Loading;
import com.garrinex.commonlib.components.StatusBarUtils;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.order.NewOrderBean;
import com.garrinex.commonlib.order.NoticeObserver;
import com.garrinex.commonlib.order.NoticeOrderReceiver;
import com.garrinex.commonlib.utils.ActivityUtil;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.NetWorkUtil;
import com.garrinex.commonlib.utils.DrariviaEvent;
import com.drarivia.driver.backinnew.TraceServiceImpl;
import com.drarivia.driver.bundles.home.HomeService;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.order_new.TransparentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

public abstract class BaseMvpActivity<V, T extends BasePresenter<V>> extends BaseActivity implements IBaseView, IBroadcastMonitor, NoticeObserver {

    /**
     * Emits each lifecycle event as it happens; a PublishSubject does not replay, so observers
     * only get events emitted after they subscribe.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    /**
     * Single receiver for every action in the filter built in onCreate: connectivity changes go to
     * onNetworkChanged and any other action goes to onRecive.
     */
    protected BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // A state of -1 is treated as disconnected; any other value counts as connected
                // and is passed on unchanged.
                int netWrokState = NetWorkUtil.getNetWorkState(context);
                boolean isConnected = netWrokState == -1 ? false : true;
                onNetworkChanged(isConnected, netWrokState);
            } else {
                onRecive(intent);
            }
        }
    };

    @Override
    public void onRecive(Intent intent) {
    }

    @Override
    public String onRegister() {
        return null;
    }

    @Override
    public String[] onRegisters() {
        return null;
    }

    protected View mLoading;
    protected int winW;
    protected int winH;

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
        if (isconnected) {
            // 网络已连接
            Log.d("cxd network", "网络已连接");
        } else {
            // 网络已断开
            Log.d("cxd network", "网络已断开");
        }
    }

    /**
     * Set by createPresenter in onCreate and cleared in onDestroy, so it is null before onCreate,
     * after onDestroy, or when the subclass returns null.
     */
    protected T mPresenter;
    /**
     * Wraps the inflated root of getLayoutResource(); subclasses reach their views through it in
     * initView and initData.
     */
    public BaseViewHolder helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.none);
        NoticeOrderReceiver.registerObserver(this);
        ActivityUtil.addActivity(this);
        // The presenter is created before the layout and the subclass hooks so initView and
        // initData can use mPresenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.bindLifeCycle(lifecycleSubject);
        }
        // Fills winW and winH before initView so subclasses can size views from the screen.
        initBaseData();
        initProgress();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 网络状态
        String action = onRegister();
        if (!TextUtils.isEmpty(action)) {
            filter.addAction(action);
        }
        String[] actions = onRegisters();
        if (actions != null && actions.length > 0) {
            for (String s : actions) {
                if (!TextUtils.isEmpty(s)) {
                    filter.addAction(s);
                }
            }
        }
        registerReceiver(mReceiver, filter);
        // Inflated with a null parent, so root layout params from the XML are not applied until
        // setContentView attaches it.
        helper = new BaseViewHolder(getLayoutInflater().inflate(getLayoutResource(), null));
        setContentView(helper.itemView);
        initView();
        initData();

        // Guards against a second registration, because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.d("EventBus", "BaseMvpActivity EventBus register");
        }

        PushAgent.getInstance(this).onAppStart();
        //初始化百度地图
        SDKInitializer.initialize(this);
        //设置坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
        BaiduLocationUtil.getInstance().initLocationOption();
        BaiduLocationUtil.getInstance().start();

        // Started from every activity creation as well as from the application; the static fields
        // are set before startServiceMayBind so the service sees a context and a cleared stop
        // flag.
        DaemonEnv.initialize(this, TraceServiceImpl.class, DaemonEnv.DEFAULT_WAKE_UP_INTERVAL);
        TraceServiceImpl.sAppContent = this;
        TraceServiceImpl.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);

    }

    public abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract T createPresenter();

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
        // Hides a visible overlay so it is not left showing when the screen comes back.
        if (isLoading()) {
            cancelLoading();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops the overlay reference so a later isLoading returns false.
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            mLoading = null;
        }
        ActivityUtil.removeActivity(this);
        // Each registration made in onCreate is undone here: receiver, notice observer, EventBus
        // and presenter.
        unregisterReceiver(mReceiver);

        NoticeOrderReceiver.unRegisterObserver(this);
        EventBus.getDefault().unregister(this);
        Log.d("EventBus", "BaseMvpActivity EventBus unregister");
        if (mPresenter != null) {
            mPresenter.detacheView();
            mPresenter = null;
        }

        super.onDestroy();
        // DESTROY is emitted last, after teardown; handleResult in updateDriverPosition is given
        // DESTROY and this subject.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);


    }

    @Override
    public void onError(ErrorMessage err) {
        if (null != err) {
            DialogUtil.showPositiveDialog(this, err.getMessage());
        }
    }

    @Override
    public void onComplete(int taskid) {

    }

    /**
     * Reads the screen size in pixels once; it is not refreshed on rotation.
     */
    protected void initBaseData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        winW = dm.widthPixels;
        winH = dm.heightPixels;
    }

    protected void initProgress() {

    }

    public boolean isLoading() {
        return mLoading != null && mLoading.isShown();
    }

    @Override
    public void onError(String err) {
        if (null != err) {
            DialogUtil.showPositiveDialog(this, err);
        }
    }

    /**
     * Returns the shared Loading layout, adding it to the content view only if it is not already a
     * child of its current parent.
     */
    public View CreateLoading(Activity context) {
        ViewGroup.LayoutParams lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout layout = Loading.getInstance(context);
        ViewGroup vg = (ViewGroup) layout.getParent();
        if (vg != null) {
            int c = vg.getChildCount();
            for (int i = 0; i < c; i++) {
                if (vg.getChildAt(i) == layout) {
                    return layout;
                }
            }
        }
        context.addContentView(layout, lparams);
        return layout;
    }

    @Override
    public void onException(String ecxception) {
        // Exceptions show a toast, unlike onError, which shows a dialog; null is ignored.
        if (null != ecxception) {
            DialogUtil.makeToast(this, ecxception);
        }
    }

    String bdmap_latilongi = "";
    boolean updatePosition = false;

    @Override
    public void notifyData(NewOrderBean newOrderBean) {

    }

    @Subscribe
    public void onHanlderOrder(DrariviaEvent.NewOrderEvent orderEvent) {
        UserInfo userInfo = LoginUtil.getUserInfo();
        // Every live BaseMvpActivity is subscribed, so only the logged-in, foreground instance
        // opens the order screen; without the equals check each open screen would launch it.
        if (userInfo != null && equals(ActivityUtil.getCurrentAactivity())) {
            TransparentActivity.callActivity(this, orderEvent.getWaybill_id());
        }
    }

    @Subscribe
    public void onHanlderOrder(DrariviaEvent.PositionEvent positionEvent) {
        updateDriverPosition();
    }

    /**
     * Uploads the current location at most once per 59 seconds, shared with the trace service
     * through the static sUpPositionTime. For example, with the last upload at 0 s, an event at 45
     * s gives 45000 < 59000 and is skipped; one at 60 s uploads.
     */
    public void updateDriverPosition() {
        long vTime = System.currentTimeMillis();
        Log.d("xmx", (vTime - TraceServiceImpl.sUpPositionTime) / 1000 + "秒");
        if (vTime - TraceServiceImpl.sUpPositionTime >= 59 * 1000) {
            Log.d("xmx", "开始上传位置");
            UserInfo userInfo = LoginUtil.getUserInfo();
            if (userInfo != null) {
                // The timestamp is taken before the request is sent, so a failed request still
                // starts a new 59-second wait.
                TraceServiceImpl.sUpPositionTime = vTime;
                HomeService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(HomeService.class);
                Map<String, Object> param = new HashMap<>();
                // Coordinates are sent as "longitude,latitude", in that order, in BD09LL as set in
                // onCreate.
                bdmap_latilongi = BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude();
                Log.d("xmx", "百度上传:" + bdmap_latilongi + "," + BaiduLocationUtil.getInstance().getLocation().getAddress());
                param.put("driver_id", userInfo.getDriver_id());
                param.put("position", BaiduLocationUtil.getInstance().getLocation().getAddress());
                param.put("bdmap_latilongi", BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
                Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
                service.driverPosition(new BURequest().put(param))
                        .compose(transformer)
                        .subscribe(new Observer<JSONObject>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(JSONObject data) {
                                // Set only when the server returns a result; errors leave it
                                // unchanged.
                                updatePosition = true;
                            }
                        });
            }
        }
    }
}
