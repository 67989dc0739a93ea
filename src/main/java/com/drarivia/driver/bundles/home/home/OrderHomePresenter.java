/*
 * Runs the two order-home requests through HomeService and hands the results to the attached view.
 * Each method wraps the driver id in a BURequest, composes RxHelper.handleResult with
 * lifecycleSubject and the DESTROY event, and subscribes. Results and errors reach the view only
 * while getView() is non-null, and errors also go to the base class's onErrors.
 */
package com.drarivia.driver.bundles.home.home;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.home.HomeService;
import com.drarivia.driver.bundles.home.module.TakingOrderList;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class OrderHomePresenter extends BasePresenter<OrderHomeContract.View> implements OrderHomeContract.Presenter {
    /**
     * Each presenter builds its own Retrofit service at construction, against a fixed base
     * address.
     */
    private HomeService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(HomeService.class);

    // 我的运单
    @Override
    public void findTakingWaybillList(String driver_id) {
        Map<String, String> param = new HashMap<>();
        // The body carries only driver_id; a null id is put into the map as is.
        param.put("driver_id", driver_id);

        // handleResult turns BUResponse<TakingOrderList> into its TakingOrderList payload and
        // receives lifecycleSubject with DESTROY to tie the request to the lifecycle events.
        Observable.Transformer<BUResponse<TakingOrderList>, TakingOrderList>
                transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

        service.findTakingWaybillList(new BURequest().put(param)).compose(transformer).subscribe(new Observer<TakingOrderList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);
                // The null check covers a view that detached before the reply; the error still
                // reaches onErrors.
                if (getView() != null) {
                    getView().onFindTakingWaybillListError();
                }
            }

            @Override
            public void onNext(TakingOrderList data) {
                if (getView() != null) {
                    getView().onFindTakingWaybillList(data);
                }
            }
        });
    }

    // 未读消息数
    @Override
    public void selectDriverInfo(String driver_id) {
        Map<String, String> param = new HashMap<>();
        param.put("driver_id", driver_id);

        Observable.Transformer<BUResponse<UserInfo>, UserInfo>
                transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

        service.selectDriverInfo(new BURequest().put(param)).compose(transformer).subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures reach only onErrors; the view gets no callback here, so its spinner
                // depends on the list request.
                onErrors(null, e);
            }

            @Override
            public void onNext(UserInfo data) {
                // The fresh driver record is saved before the view sees it, so
                // LoginUtil.getUserInfo returns it even when no view is attached.
                LoginUtil.saveUserInfo(data);
                if (getView() != null) {
                    getView().selectDriverInfoBack(data);
                }
            }
        });
    }
}
