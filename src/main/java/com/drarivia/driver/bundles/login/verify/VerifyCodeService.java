/*
 * Retrofit interface with a single POST that sends a BURequest body to the code-request path and
 * returns the wrapped JSON reply as an RxJava Observable.
 */
package com.drarivia.driver.bundles.login.verify;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface VerifyCodeService {

    @POST("driverAppUser/getIdentifyingCode")
    Observable<BUResponse<JSONObject>> getVerifyCode(@Body BURequest params);
}
