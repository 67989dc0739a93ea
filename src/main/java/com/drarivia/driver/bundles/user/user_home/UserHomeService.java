/*
 * Declares the two POST endpoints the home presenter uses, each taking a BURequest as the body and
 * emitting the response envelope with a UserInfo payload.
 */
package com.drarivia.driver.bundles.user.user_home;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.login.module.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserHomeService {
    /**
     * Same path as the account service's bill call, but its payload is decoded here as UserInfo.
     */
    @POST("driverAppBill/selectDriverBillInfo")
    Observable<BUResponse<UserInfo>> selectDriverBillInfo(@Body BURequest content);

    @POST("driverAppUser/selectDriverInfo")
    Observable<BUResponse<UserInfo>> selectDriverInfo(@Body BURequest content);
}
