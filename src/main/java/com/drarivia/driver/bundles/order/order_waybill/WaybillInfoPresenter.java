/*
 * Loads one waybill's details and passes photo operations on to an inner OrderPhotoPresenter.
 * findWaybillByInfo posts the id and number, and an emitted WaybillInfo goes to the view. Errors
 * reach only onErrors, so the view gets no failure callback. Each photo method first attaches this
 * presenter's current view to the inner presenter if none is attached, then delegates to it, so
 * photo results arrive on the same screen.
 */
package com.drarivia.driver.bundles.order.order_waybill;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.order.OrderService;
import com.drarivia.driver.bundles.order.module.WaybillInfo;
import com.drarivia.driver.bundles.order.order_photo.OrderPhotoPresenter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class WaybillInfoPresenter extends BasePresenter<WaybillInfoContract.View> implements WaybillInfoContract.Presenter {
    private OrderService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(OrderService.class);

    /**
     * Starts with no view; the photo methods below attach one the first time any of them is
     * called.
     */
    private OrderPhotoPresenter photoPresenter = new OrderPhotoPresenter();

    @Override
    public void findWaybillByInfo(String waybill_id, String waybill_no) {
        Map<String, String> param = new HashMap<>();
        param.put("waybill_id", waybill_id);
        param.put("waybill_no", waybill_no);
        Observable.Transformer<BUResponse<WaybillInfo>, WaybillInfo> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

        service.findWaybillByInfo(new BURequest().put(param))
                .compose(transformer)
                .subscribe(new Observer<WaybillInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Unlike the cancel flow, the view is not notified here, so any failure
                        // feedback comes only from the shared handler.
                        onErrors(null, e);
                    }

                    @Override
                    public void onNext(WaybillInfo data)
                    {
                        if (getView()!=null)
                        {
                            getView().onFindWaybillInfoSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void getOrderPictureList(String order_no, String order_type, String pic_type) {
        // The inner presenter attaches whatever view this presenter holds at its first photo call;
        // later calls reuse that attachment.
        if (!photoPresenter.isViewAttached())
        {
            photoPresenter.attachView(getView());
        }
        photoPresenter.getOrderPictureList(order_no, order_type, pic_type);
    }

    @Override
    public void onOrderPictureUpdate(String order_type, String order_no, String pic_type, String pic_base64, String staff_id, String staff_name) {
        // Same lazy attach as in getOrderPictureList, so the photo methods can be called in any
        // order.
        if (!photoPresenter.isViewAttached())
        {
            photoPresenter.attachView(getView());
        }
        photoPresenter.onOrderPictureUpdate(order_type, order_no, pic_type, pic_base64, staff_id, staff_name);
    }

    @Override
    public void orderPictureDelete(String order_id, String order_type, String pic_id) {
        if (!photoPresenter.isViewAttached())
        {
            photoPresenter.attachView(getView());
        }
        photoPresenter.orderPictureDelete(order_id, order_type, pic_id);
    }
}
