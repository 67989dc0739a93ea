/*
 * Fetches one delivery's details from the order service and passes the result to the attached
 * view. Photo list, upload and delete calls are handed to an internal photo presenter. The lookup
 * sends the two identifiers as a parameter map and converts the response through a lifecycle-bound
 * transformer. Failures go to the inherited error handler. The photo presenter is attached to this
 * presenter's view on its first use, so this presenter's view should be attached before any photo
 * call.
 */
package com.drarivia.driver.bundles.order.order_delivery;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.order.OrderService;
import com.drarivia.driver.bundles.order.module.DeliveryInfo;
import com.drarivia.driver.bundles.order.order_photo.OrderPhotoPresenter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class DeliveryInfoPresenter extends BasePresenter<DeliveryInfoContract.View> implements
        DeliveryInfoContract.Presenter {

    private OrderService service;
    /**
     * Serves the photo half of the contract. It has its own view slot, which the photo methods
     * fill lazily from this presenter's view.
     */
    private OrderPhotoPresenter photoPresenter;


    public DeliveryInfoPresenter() {
        this.service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build()
                .create(OrderService.class);
        this.photoPresenter = new OrderPhotoPresenter();
    }

    @Override
    public void findDeliveryByInfo(String delivery_id, String delivery_code) {
        Map<String, String> param = new HashMap<>();

        param.put("delivery_id", delivery_id);
        param.put("delivery_code", delivery_code);

        // Turns the wrapped BUResponse into a bare DeliveryInfo, bound to the DESTROY event of
        // this presenter's lifecycleSubject.
        Observable.Transformer<BUResponse<DeliveryInfo>, DeliveryInfo>
                transformer = RxHelper.<DeliveryInfo>handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.findDeliveryByInfo(new BURequest().put(param))
                .compose(transformer)
                .subscribe(new Observer<DeliveryInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrors(null, e);
                    }

                    @Override
                    public void onNext(DeliveryInfo data) {
                        // The response can arrive after the view has detached, so the null check
                        // keeps the callback from reaching a screen that is no longer attached.
                        if (getView() != null) {
                            getView().onFindDeliveryInfoSuccess(data);
                        }
                    }
                });


    }

    @Override
    public void getOrderPictureList(String order_no, String order_type, String pic_type) {
        // Attaches only once, and later photo calls reuse that view. This works because the
        // delivery View interface extends the photo View interface.
        if (!photoPresenter.isViewAttached()) {
            photoPresenter.attachView(getView());
        }
        photoPresenter.getOrderPictureList(order_no,order_type,pic_type);
    }

    @Override
    public void onOrderPictureUpdate(String order_type, String order_no, String pic_type, String pic_base64,
                                     String staff_id, String staff_name) {
        if (!photoPresenter.isViewAttached()) {
            photoPresenter.attachView(getView());
        }
        photoPresenter.onOrderPictureUpdate(order_type, order_no, pic_type, pic_base64, staff_id, staff_name);
    }

    @Override
    public void orderPictureDelete(String order_id, String order_type, String pic_id) {
        if (!photoPresenter.isViewAttached()) {
            photoPresenter.attachView(getView());
        }
        photoPresenter.orderPictureDelete(order_id, order_type, pic_id);
    }
}
