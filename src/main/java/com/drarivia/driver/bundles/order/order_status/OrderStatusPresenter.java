/*
 * Sends the collect, sign and refuse-sign delivery requests to the order service and reports each
 * outcome to the attached view. Each method copies its inputs into a parameter map, wraps it in a
 * BURequest, passes the service's Observable through RxHelper.handleResult with the DESTROY event
 * and lifecycleSubject, and subscribes an observer. Errors always go to the inherited onErrors.
 * Sign and refuse-sign also call onDeliverySignError so the screen can allow another attempt,
 * while collect reports only success.
 */
package com.drarivia.driver.bundles.order.order_status;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.order.OrderService;
import com.drarivia.driver.bundles.order.module.OrderStatusBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class OrderStatusPresenter extends BasePresenter<OrderStatusContract.View> implements OrderStatusContract.Presenter {
    private OrderService service;

    {
        // The instance initializer builds a Retrofit-backed OrderService for each presenter, so
        // service is ready before any request method runs.
        service = new RxRetrofit.Builder("http://tms.service.example:90/tms-service/").build().create(OrderService.class);
    }

    @Override
    public void doDeliveryCollect(long driver_id, long waybill_id, long delivery_id, String position, String bdmap_latilongi){
        // The five keys here are the same ones the sign and refuse-sign requests send.
        Map<String, Object> param = new HashMap<>();
        param.put("driver_id", driver_id);
        param.put("waybill_id", waybill_id);
        param.put("delivery_id", delivery_id);
        param.put("position", position);
        param.put("bdmap_latilongi", bdmap_latilongi);
        // handleResult turns the BUResponse stream into its JSONObject payload, and every observer
        // below ignores that payload.
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> processor = RxHelper.<JSONObject>handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.doDeliveryCollect(new BURequest().put(param)).compose(processor).subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // Collect failures only reach onErrors, with a null first argument, and the view
                // gets no error callback.
                onErrors(null, e);
            }

            @Override
            public void onNext(JSONObject orderInfo) {
                // getView can be null once the view detaches, so each callback is guarded.
                if (getView() != null) {
                    getView().onDeliveryCollectSuccess();
                }
            }
        });
    }

    @Override
    public void doDeliverySign(long driver_id,long waybill_id,long delivery_id,String position,String bdmap_latilongi){
        Map<String, Object> params = new HashMap<>();
        params.put("driver_id", driver_id);
        params.put("waybill_id", waybill_id);
        params.put("delivery_id", delivery_id);
        params.put("position", position);
        params.put("bdmap_latilongi", bdmap_latilongi);
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> processor = RxHelper.<JSONObject>handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.doDeliverySign(new BURequest().put(params)).compose(processor).subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // After the shared error handling, the view is told the sign failed so it can
                // clear its in-flight flag.
                onErrors(null, e);
                if (getView() != null) {
                    getView().onDeliverySignError();
                }

            }

            @Override
            public void onNext(JSONObject data) {
                if (getView() != null) {
                    getView().onDeliverySignSuccess();
                }
            }
        });
    }

    @Override
    public void doDeliveryNoSign(OrderStatusBean orderStatusBean) {
        // Unlike the other two requests, this one reads everything from the bean and also sends
        // the remark, the failure reason and the refused goods list.
        Map<String, Object> params = new HashMap<>();
        params.put("driver_id", orderStatusBean.getDriver_id());
        params.put("waybill_id", orderStatusBean.getWaybill_id());
        params.put("delivery_id", orderStatusBean.getDelivery_id());
        params.put("position", orderStatusBean.getPosition());
        params.put("bdmap_latilongi", orderStatusBean.getBdmap_latilongi());
        params.put("noreceive_remark", orderStatusBean.getNoreceive_remark());
        params.put("failure_reason", orderStatusBean.getFailure_reason());
        params.put("goods_list",orderStatusBean.getGoods_list());
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> processor = RxHelper.<JSONObject>handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.doDeliveryNoSign(new BURequest().put(params)).compose(processor).subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);
                if (getView() != null) {
                    // Refuse-sign failures reuse onDeliverySignError, which RefusedSignActivity
                    // uses to allow submitting again.
                    getView().onDeliverySignError();
                }
            }

            @Override
            public void onNext(JSONObject data) {
                if (getView() != null) {
                    getView().onDeliveryNoSignSuccess();
                }
            }
        });
    }


}
