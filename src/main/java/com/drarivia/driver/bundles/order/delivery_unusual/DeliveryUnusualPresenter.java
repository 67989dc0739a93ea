/*
 * Sends a driver's delivery exception report and passes photo uploads on to a separate order-photo
 * presenter. doDeliveryUnusal puts its eight arguments into a map, wraps it in a BURequest and
 * posts it through OrderService. It then maps the outcome to onDeliveryUnusalSuccess or
 * onDeliveryUnusalFail on the view. Picture uploads go to the inner OrderPhotoPresenter, which is
 * attached to this presenter's view on first use; the picture list and delete methods do nothing
 * here.
 */
package com.drarivia.driver.bundles.order.delivery_unusual;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.order.OrderService;
import com.drarivia.driver.bundles.order.order_photo.OrderPhotoPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class DeliveryUnusualPresenter extends BasePresenter<DeliveryUnusualContract.View> implements DeliveryUnusualContract.Presenter {

    /**
     * Built once per presenter against a fixed service base address.
     */
    private OrderService      service      = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(OrderService.class);
    private OrderPhotoPresenter photoPresenter = new OrderPhotoPresenter();

    @Override
    public void doDeliveryUnusal(String waybill_id,String delivery_id,String delivery_code,String driver_id,String position,String bdmap_latilongi,String unusual_type,String reason) {
        Map<String, String> param = new HashMap<>();
        param.put("waybill_id", waybill_id);
        param.put("delivery_id", delivery_id);
        param.put("delivery_code", delivery_code);
        param.put("driver_id", driver_id);
        param.put("position", position);
        param.put("bdmap_latilongi", bdmap_latilongi);
        param.put("unusual_type", unusual_type);
        param.put("reason", reason);

        // The transformer turns BUResponse<JSONObject> into JSONObject and is bound to this
        // presenter's lifecycleSubject with the DESTROY event.
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.doDeliveryUnusal(new BURequest().put(param))
                .compose(transformer)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error goes to onErrors first; the view is checked for null because
                        // it may have detached before the response came.
                        onErrors(null, e);

                        if (getView() != null) {
                            getView().onDeliveryUnusalFail();
                        }
                    }

                    @Override
                    public void onNext(JSONObject data) {

                        // Any emitted result counts as success; its JSON content is not read.
                        if (getView() != null) {
                            getView().onDeliveryUnusalSuccess();
                        }
                    }
                });
    }


    @Override
    public void getOrderPictureList(String order_no, String order_type, String pic_type) {

    }


    @Override
    public void onOrderPictureUpdate(String order_type, String order_no, String pic_type, String pic_base64, String staff_id, String staff_name) {
        // Attaching only once means later uploads reuse the first attached view, and upload
        // callbacks go from the photo presenter straight to that view.
        if (!photoPresenter.isViewAttached()) {
            photoPresenter.attachView(getView());
        }
        photoPresenter.onOrderPictureUpdate(order_type, order_no, pic_type, pic_base64, staff_id, staff_name);
    }


    @Override
    public void orderPictureDelete(String order_id, String order_type, String pic_id) {

    }

}
