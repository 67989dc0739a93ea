/*
 * Sends an order's picture requests to the order service and reports each success to the attached
 * view: listing the pictures, uploading a base64 image and deleting one picture. All three methods
 * follow one pattern. Each builds a string parameter map, wraps it in a BURequest, calls
 * OrderService, unwraps the envelope with RxHelper.handleResult and subscribes. onNext calls the
 * view only while one is attached, and onError hands the throwable to the base presenter's
 * onErrors.
 */
package com.drarivia.driver.bundles.order.order_photo;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.order.OrderService;
import com.drarivia.driver.bundles.order.module.PhotoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class OrderPhotoPresenter extends BasePresenter<OrderPhotoContract.View> implements OrderPhotoContract.Presenter {

  /**
   * A separate OrderService instance, built against the same fixed base address as the new-order
   * presenter.
   */
  private OrderService service = new RxRetrofit.Builder("http://phonemar.example:90/tms-service/").build().create(OrderService.class);

  @Override
  public void getOrderPictureList(String order_no,String order_type,String pic_type) {
    // pic_type is not put in the request. The observer captures it and hands it back with the
    // result, so the view knows which picture type the list was fetched for.
    Map<String, String> param = new HashMap<>();
    param.put("order_no", order_no);
    param.put("order_type", order_type);
    Observable.Transformer<BUResponse<PhotoBean>, PhotoBean> transformer = RxHelper.<PhotoBean>handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
    service.orderPictureList(new BURequest().put(param))
      .compose(transformer)
      .subscribe(new Observer<PhotoBean>(){

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          onErrors(null, e);
        }

        @Override
        public void onNext(PhotoBean data) {
          if (getView() != null) {
            getView().onGetPictureListSuccess(data,pic_type);
          }
        }
      });
  }


  @Override
  public void onOrderPictureUpdate(String order_type, String order_no, String pic_type, String pic_base64, String staff_id, String staff_name) {
    // The picture itself travels as the base64 text in pic_base64, next to the order and staff
    // fields.
    Map<String, String> param = new HashMap<>();
    param.put("order_type", order_type);
    param.put("order_no", order_no);
    param.put("pic_type", pic_type);
    param.put("pic_base64", pic_base64);
    param.put("staff_id", staff_id);
    param.put("staff_name", staff_name);
    // The reply is used only as a success signal, and onNext ignores its contents.
    Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
    service.orderPictureUpdate(new BURequest().put(param))
            .compose(transformer)
            .subscribe(new Observer<JSONObject>(){

              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                onErrors(null, e);
              }

              @Override
              public void onNext(JSONObject data) {
                if (getView() != null) {
                  getView().onOrderPictureUpdateSuccess();
                }
              }
            });
  }

  @Override
  public void orderPictureDelete(String order_id,String order_type, String pic_id) {
    // The order is identified here by order_id, while the list and upload calls use the order
    // number.
    Map<String, String> param = new HashMap<>();
    param.put("order_id", order_id);
    param.put("order_type", order_type);
    param.put("pic_id", pic_id);
    Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
    service.orderPictureDelete(new BURequest().put(param))
            .compose(transformer)
            .subscribe(new Observer<JSONObject>(){

              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                onErrors(null, e);
              }

              @Override
              public void onNext(JSONObject data) {
                if (getView() != null) {
                  // The deleted id is echoed to the view from the method argument, not read from
                  // the reply.
                  getView().onOrderPictureDeleteSuccess(pic_id);
                }
              }
            });
  }
}
