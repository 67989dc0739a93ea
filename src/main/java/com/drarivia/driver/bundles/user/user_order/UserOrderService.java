/*
 * Declares two POST endpoints for paged waybill lists. Each takes a BURequest body and returns the
 * wrapped list as an Observable, and the presenter calls the completed-waybill one.
 */
package com.drarivia.driver.bundles.user.user_order;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.user.module.BUserOrderList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserOrderService {

    @POST("driverAppOrder/findAllWaybillByList")
    Observable<BUResponse<BUserOrderList>> findAllWaybillByList(@Body BURequest json);

    @POST("driverAppOrder/findCompletedWaybillList")
    Observable<BUResponse<BUserOrderList>> findCompletedWaybillList(@Body BURequest json);

}
