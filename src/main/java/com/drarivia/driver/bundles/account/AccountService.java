/*
 * Declares the Retrofit POST endpoint that takes a request body and returns merchant info, wrapped
 * in BUResponse, as an Rx Observable.
 */
package com.drarivia.driver.bundles.account;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.account.module.MerchantInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountService {
    @POST("merchantAppUser/getMerchantInfo")
    Observable<BUResponse<MerchantInfo>> getMerchantInfo(@Body BURequest request);
}
