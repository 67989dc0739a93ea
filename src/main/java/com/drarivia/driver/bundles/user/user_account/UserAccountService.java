/*
 * Declares the Retrofit endpoints the account presenter calls; each posts a BURequest as the body
 * and returns an Observable of the response envelope wrapping the typed payload.
 */
package com.drarivia.driver.bundles.user.user_account;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.module.BillMonthInfo;
import com.drarivia.driver.bundles.user.module.DriverFeeList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserAccountService {
    @POST("driverAppBill/selectDriverBillInfo")
    Observable<BUResponse<BillMonthInfo>> selectDriverBillInfo(@Body BURequest content);

    /**
     * The income and withdrawal lists share the DriverFeeList payload type and take the same paged
     * body, differing only in path.
     */
    @POST("driverAppBill/findAllIncomBill")
    Observable<BUResponse<DriverFeeList>> findAllIncomBill(@Body BURequest content);

    @POST("driverAppBill/findAllWithdrawBill")
    Observable<BUResponse<DriverFeeList>> findAllWithdrawBill(@Body BURequest content);

    @POST("driverAppUser/selectDriverInfo")
    Observable<BUResponse<UserInfo>> selectDriverInfo(@Body BURequest content);
}
