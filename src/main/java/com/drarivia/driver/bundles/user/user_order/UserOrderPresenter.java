/*
 * Requests one page of orders for a driver from the completed-waybill endpoint and hands the
 * payload to the attached view. The parameters go into a string map wrapped in a BURequest. The
 * response passes through RxHelper.handleResult, bound to the DESTROY lifecycle event, which
 * yields the BUserOrderList inside the BUResponse.
 */
package com.drarivia.driver.bundles.user.user_order;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.user.module.BUserOrderList;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class UserOrderPresenter extends BasePresenter<UserOrderContract.View> implements UserOrderContract.Presenter {

    private UserOrderService service;

    public UserOrderPresenter() {
        service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(UserOrderService.class);
    }


    @Override
    public void getMyOrderList(String driver_id, String page_size, String page_index, String wayState) {

        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);
        map.put("page_size", page_size);
        map.put("page_index", page_index);
        Observable.Transformer<BUResponse<BUserOrderList>, BUserOrderList> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.findCompletedWaybillList(new BURequest().put(map)).compose(transformer).subscribe(new Observer<BUserOrderList>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the base onErrors; this contract has no separate failure
                // callback for the view.
                onErrors(null, e);
            }

            @Override
            public void onNext(BUserOrderList data) {
                // The reply is dropped if no view is attached when it arrives.
                if (getView() != null) {
                    getView().getOrderListSuccess(data);
                }
            }
        });

    }



}
