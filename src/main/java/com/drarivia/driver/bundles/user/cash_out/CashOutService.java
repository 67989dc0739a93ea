/*
 * Retrofit interface with three POST endpoints under driverAppUser, each taking a BURequest body
 * and returning an Observable of the wrapped response. The info call's payload is typed as
 * UserInfo and the other two as JSONObject.
 */
package com.drarivia.driver.bundles.user.cash_out;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.login.module.UserInfo;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CashOutService
{
    @POST("driverAppUser/selectDriverInfo")
    Observable<BUResponse<UserInfo>> selectDriverInfo(@Body BURequest requestData);

    /**
     * The endpoint path is performDriverWithType, while callers use the Java name
     * performDriverWithdrawal.
     */
    @POST("driverAppUser/performDriverWithType")
    Observable<BUResponse<JSONObject>> performDriverWithdrawal(@Body BURequest requestData);

    @POST("driverAppUser/updateDriverWeixinInfo")
    Observable<BUResponse<JSONObject>> updateDriverWeixinInfo(@Body BURequest requestData);
}
