/*
 * Fetches one fee record by id over HTTP and passes it to the attached view. The request body is a
 * BURequest built from a single-entry map. RxHelper.handleResult, given the DESTROY event and the
 * presenter's lifecycleSubject, turns the BUResponse stream into bare DriverFee values before they
 * reach the observer.
 */
package com.drarivia.driver.bundles.user.pay_in_detail;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.user.module.DriverFee;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class PayInDetailPresenter extends BasePresenter<PayInDetailContract.View> implements PayInDetailContract.Presenter {

    /**
     * Built once per presenter instance against a fixed base address.
     */
    private PayInDetailService service =
            new RxRetrofit.Builder("http://service.example:90/tms-service/")
                    .build()
                    .create(PayInDetailService.class);

    @Override
    public void findIncomBillDetail(String driver_fee_id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("driver_fee_id",driver_fee_id);
        Observable.Transformer<BUResponse<DriverFee>, DriverFee> t =
                RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, this.lifecycleSubject);
        service.findIncomBillDetail(new BURequest().put(map))
                .compose(t)
                .subscribe(new Observer<DriverFee>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the base presenter's onErrors with null as its first
                        // argument.
                        onErrors(null, e);
                    }
                    @Override
                    public void onNext(DriverFee data) {
                        // getView() is read when the result arrives, so the view attached at that
                        // moment receives the record.
                        getView().findIncomBillDetailBack(data);
                    }
                });
    }

}
