/*
 * Looks up one waybill by id and number through the order service and passes the result to the
 * attached view. The two identifiers go out as a map inside a BURequest. A lifecycle-bound
 * transformer unwraps the response, and errors go to the inherited onErrors handler.
 */
package com.drarivia.driver.bundles.order.order_home;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.order.OrderService;
import com.drarivia.driver.bundles.order.module.WaybillInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class WaybillInfoPresenter extends BasePresenter<WaybillInfoContract.View> implements WaybillInfoContract.Presenter {

    private OrderService service;

    public WaybillInfoPresenter() {
        this.service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(OrderService.class);
    }

    @Override
    public void findWaybillByInfo(String waybill_id, String waybill_no) {
        Map<String, String> param = new HashMap<>();

        param.put("waybill_id", waybill_id);
        param.put("waybill_no", waybill_no);

        // Converts BUResponse<WaybillInfo> to WaybillInfo, tied to the DESTROY event of
        // lifecycleSubject.
        Observable.Transformer<BUResponse<WaybillInfo>, WaybillInfo>
                transformer = RxHelper.<WaybillInfo>handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.findWaybillByInfo(new BURequest().put(param))
                .compose(transformer)
                .subscribe(new Observer<WaybillInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first argument is null, so the throwable alone carries the failure.
                        onErrors(null, e);
                    }

                    @Override
                    public void onNext(WaybillInfo data) {
                        // Skips the callback when no view is attached by the time the result
                        // arrives.
                        if (getView() != null) {
                            getView().onFindWaybillInfoSuccess(data);
                        }
                    }
                });
    }
}
