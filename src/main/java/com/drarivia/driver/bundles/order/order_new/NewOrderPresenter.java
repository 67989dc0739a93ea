/*
 * Turns the new-order screen's two requests, looking up a waybill and taking it, into network
 * calls, and routes each result back to the attached view. Each method packs its arguments into a
 * parameter map, wraps it in a BURequest and sends it through the shared OrderService. It then
 * unwraps the response envelope with RxHelper.handleResult and subscribes. A value reaches the
 * matching view callback only while a view is attached, and any error goes to the base presenter's
 * onErrors.
 */
package com.drarivia.driver.bundles.order.order_new;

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

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class NewOrderPresenter extends BasePresenter<NewOrderContract.View> implements NewOrderContract.Presenter {

  /**
   * One Retrofit-backed OrderService per presenter, built against a fixed service base address and
   * used by both requests.
   */
  private OrderService service = new RxRetrofit.Builder("http://phonemar.example:90/tms-service/").build().create(OrderService.class);
  private OrderPhotoPresenter photoPresenter = new OrderPhotoPresenter();

  @Override
  public void findWaybillByInfo(String waybill_id,String waybill_no) {
    Map<String, String> param = new HashMap<>();
    param.put("waybill_id", waybill_id);
    param.put("waybill_no", waybill_no);
    // Unwraps BUResponse<WaybillInfo> to its WaybillInfo payload, and hands the DESTROY event and
    // the inherited lifecycleSubject to the helper with it.
    Observable.Transformer<BUResponse<WaybillInfo>, WaybillInfo> transformer = RxHelper.<WaybillInfo>handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
    service.findWaybillByInfo(new BURequest().put(param))
            .compose(transformer)
            .subscribe(new Observer<WaybillInfo>(){

              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                onErrors(null, e);
              }

              @Override
              public void onNext(WaybillInfo data) {
                // The view may already be detached when the reply arrives, so the callback is
                // skipped instead of being called on null.
                if (getView() != null) {
                  getView().onFindWaybillInfoSuccess(data);
                }
              }
            });
  }

  @Override
  public void doWaybillTaking(long driver_id,long waybill_id,String position, String bdmap_latilongi) {
    // A raw map is used because the two ids go in as long values next to string fields, and a
    // Map<String, String> would not accept them.
    Map param = new HashMap();
    param.put("driver_id", driver_id);
    param.put("waybill_id", waybill_id);
    param.put("position", position);
    param.put("bdmap_latilongi", bdmap_latilongi);
    Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
    service.doWaybillTaking(new BURequest().put(param))
      .compose(transformer)
      .subscribe(new Observer<JSONObject>() {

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
            // The reply's contents are not read; any emitted value counts as a successful take.
            getView().onWaybillTakingSuccess();
          }
        }
      });
  }
}
