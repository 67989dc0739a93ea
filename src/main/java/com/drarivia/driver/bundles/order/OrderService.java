/*
 * Retrofit interface for driver order calls; each is a POST with a BURequest body and returns an
 * RxJava Observable of a BUResponse. The lookups return WaybillInfo, DeliveryInfo or PhotoBean
 * payloads. Picture update and delete and the order actions (taking, collect, sign, no-sign,
 * cancel, unusual) return a plain JSONObject. The paths are relative, so the base URL comes from
 * whichever RxRetrofit builder creates the service.
 */
package com.drarivia.driver.bundles.order;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.order.module.DeliveryInfo;
import com.drarivia.driver.bundles.order.module.PhotoBean;
import com.drarivia.driver.bundles.order.module.WaybillInfo;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderService {
    @POST("driverAppOrder/findWaybillByInfo")
    Observable<BUResponse<WaybillInfo>> findWaybillByInfo(@Body BURequest params);

    @POST("driverAppOrder/findDeliveryByInfo")
    Observable<BUResponse<DeliveryInfo>> findDeliveryByInfo(@Body BURequest params);

    @POST("driverAppOrder/orderPictureUpdate")
    Observable<BUResponse<JSONObject>> orderPictureUpdate(@Body BURequest params);

    @POST("driverAppOrder/orderPictureList")
    Observable<BUResponse<PhotoBean>> orderPictureList(@Body BURequest params);

    @POST("driverAppOrder/orderPictureDelete")
    Observable<BUResponse<JSONObject>> orderPictureDelete(@Body BURequest params);

    @POST("driverAppDoOrder/doWaybillTaking")
    Observable<BUResponse<JSONObject>> doWaybillTaking(@Body BURequest params);

    @POST("driverAppDoOrder/doDeliveryCollect")
    Observable<BUResponse<JSONObject>> doDeliveryCollect(@Body BURequest params);

    @POST("driverAppDoOrder/doDeliverySign")
    Observable<BUResponse<JSONObject>> doDeliverySign(@Body BURequest params);

    @POST("driverAppDoOrder/doDeliveryNoSign")
    Observable<BUResponse<JSONObject>> doDeliveryNoSign(@Body BURequest params);

    /**
     * The method name differs from the path: doWaybillCancel posts to cancelWaybill.
     */
    @POST("driverAppDoOrder/cancelWaybill")
    Observable<BUResponse<JSONObject>> doWaybillCancel(@Body BURequest params);

    @POST("driverAppDoOrder/unusalDelivery")
    Observable<BUResponse<JSONObject>> doDeliveryUnusal(@Body BURequest params);

}
