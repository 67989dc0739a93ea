/*
 * Sends a waybill cancellation to the order service and reports the outcome to the attached view.
 * The five values go into a string map, which is wrapped in a BURequest and posted through
 * doWaybillCancel. RxHelper.handleResult, given the DESTROY event and lifecycleSubject, turns the
 * BUResponse stream into plain JSON items. An emitted item maps to the success callback, and an
 * error maps to the failure callback after the shared error handling.
 */
package com.drarivia.driver.bundles.order.order_waybill;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.order.OrderService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class WaybillInfoCancelPresenter extends BasePresenter<WaybillInfoCancelContract.View> implements WaybillInfoCancelContract.Presenter {
    /**
     * Each presenter instance builds its own service against this base URL.
     */
    private OrderService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(OrderService.class);

    @Override
    public void cancelWaybillByInfo(String waybill_id, String driver_id, String position, String bdmap_latilongi, String cancel_reason) {
        Map<String, String> param = new HashMap<>();
        param.put("waybill_id", waybill_id);
        param.put("driver_id", driver_id);
        param.put("position", position);
        param.put("bdmap_latilongi", bdmap_latilongi);
        param.put("cancel_reason", cancel_reason);
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

        service.doWaybillCancel(new BURequest().put(param))
                .compose(transformer)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The shared error handling runs first with no context argument, and only
                        // then is the view told, so it can re-enable its confirm button.
                        onErrors(null, e);
                        // The view may already be detached when the response arrives, so both
                        // callbacks check for null first.
                        if (getView()!=null)
                        {
                            getView().onCancelWaybillInfoFail();
                        }
                    }

                    @Override
                    public void onNext(JSONObject data)
                    {
                        // The JSON body is not read; any emitted item counts as a successful
                        // cancel.
                        if (getView()!=null)
                        {
                            getView().onCancelWaybillInfoSuccess();
                        }
                    }
                });
    }
}
