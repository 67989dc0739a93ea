/*
 * Retrofit declarations of the driver home endpoints, each a POST whose body is a BURequest and
 * whose reply is a BUResponse wrapping the typed payload, delivered as an RxJava 1 Observable.
 * OrderHomePresenter builds the implementation and calls findTakingWaybillList and
 * selectDriverInfo.
 */
package com.drarivia.driver.bundles.home;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.home.module.TakingOrderList;
import com.drarivia.driver.bundles.login.module.UserInfo;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeService {
    @POST("driverAppDoOrder/doWaybillTaking")
    Observable<BUResponse<JSONObject>> doWaybillTaking(@Body BURequest params);

    @POST("driverAppUser/selectDriverInfo")
    Observable<BUResponse<UserInfo>> selectDriverInfo(@Body BURequest params);

    /**
     * Returns the same TakingOrderList payload type as findTakingWaybillList, from a separate
     * path.
     */
    @POST("driverAppOrder/findNotPickWaybillList")
    Observable<BUResponse<TakingOrderList>> findNotPickWaybillList(@Body BURequest params);

    @POST("driverAppOrder/findTakingWaybillList")
    Observable<BUResponse<TakingOrderList>> findTakingWaybillList(@Body BURequest params);

    @POST("driverAppUser/insertUserDeviceInfo")
    Observable<BUResponse<JSONObject>> insertUserDeviceInfo(@Body BURequest params);

    @POST("driverAppUser/driverPosition")
    Observable<BUResponse<JSONObject>> driverPosition(@Body BURequest params);

    @POST("driverAppUser/driverPositionNew")
    Observable<BUResponse<JSONObject>> driverPositionNew(@Body BURequest params);
}
