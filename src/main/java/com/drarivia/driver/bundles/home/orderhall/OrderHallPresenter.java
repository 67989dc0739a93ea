/*
 * Talks to the backend for the order hall. It builds a HomeService from a Retrofit client, wraps
 * the driver id in a request map and routes each reply to the attached view. Each reply passes
 * through RxHelper.handleResult, which turns the BUResponse into its payload and ties the stream
 * to the DESTROY lifecycle event. Order taking and device info are delegated to a separate
 * HomePresenter, which is given this presenter's view the first time it is needed.
 */
package com.drarivia.driver.bundles.home.orderhall;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.home.HomePresenter;
import com.drarivia.driver.bundles.home.HomeService;
import com.drarivia.driver.bundles.home.module.DeviceInfo;
import com.drarivia.driver.bundles.home.module.TakingOrderList;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class OrderHallPresenter extends BasePresenter<OrderHallContract.View> implements OrderHallContract.Presenter{
    /**
     * The service is built once per presenter against a fixed base URL, and every call here goes
     * through it.
     */
    private HomeService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(HomeService.class);
    /**
     * A second presenter, held only for delegation; it receives this presenter's view lazily.
     */
    private HomePresenter homePresenter = new HomePresenter();

    // 接单大厅
    @Override
    public void findNotPickWaybillList(String driver_id) {
        // The request body carries a single driver_id entry, wrapped in a BURequest.
        Map<String, String> param = new HashMap<>();
        param.put("driver_id", driver_id);

        // Turns a BUResponse of TakingOrderList into the list itself, and stops the stream once
        // the DESTROY lifecycle event is reached.
        Observable.Transformer<BUResponse<TakingOrderList>, TakingOrderList>
                transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

        service.findNotPickWaybillList(new BURequest().put(param)).compose(transformer).subscribe(new Observer<TakingOrderList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures go to the base class's onErrors with a null first argument.
                onErrors(null, e);
            }

            @Override
            public void onNext(TakingOrderList data) {
                // If the view has detached by the time the reply arrives, the data is dropped.
                if (getView() != null) {
                    getView().onFindNotPickWaybillList(data);
                }
            }
        });
    }

    // 刷新用户信息
    @Override
    public void selectDriverInfo(String driver_id) {

        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);

        Observable.Transformer<BUResponse<UserInfo>, UserInfo>
                transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

        service.selectDriverInfo(new BURequest().put(map)).compose(transformer).subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);
            }

            @Override
            public void onNext(UserInfo data) {
                // Saves the fresh driver info through LoginUtil before notifying the view, so the
                // stored copy is updated even when no view is attached.
                LoginUtil.saveUserInfo(data);
                if (getView() != null) {
                    getView().selectDriverInfoBack(data);
                }
            }
        });
    }

    // 详情 - 接单
    @Override
    public void doWaybillTaking(long driver_id, long waybill_id, String vPosition, String vBdmap_latilongi) {
        // Attaches this presenter's current view to the delegate only if it has none, so the
        // delegate keeps the view from its first attach.
        if (!homePresenter.isViewAttached()) {
            homePresenter.attachView(getView());
        }
        homePresenter.doWaybillTaking(driver_id, waybill_id, vPosition, vBdmap_latilongi);
    }

    // 获取上传设备信息
    @Override
    public boolean insertUserDeviceInfo(DeviceInfo deviceInfo) {
        if (!homePresenter.isViewAttached()) {
            homePresenter.attachView(getView());
        }
        // Uses the same lazy attach, then returns the delegate's result unchanged.
        return homePresenter.insertUserDeviceInfo(deviceInfo);
    }
}
