/*
 * Retrofit interface with one POST to driverAppUser/updateDriverBankAccount, sending the BURequest
 * as the body and returning an Observable of the wrapped response.
 */
package com.drarivia.driver.bundles.user.cash_bank;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CashBankService
{
    @POST("driverAppUser/updateDriverBankAccount")
    Observable<BUResponse<JSONObject>> updateDriverBankAccount(@Body BURequest requestData);
}
