/*
 * Retrofit interface with one POST that sends a BURequest body to the password-change path and
 * emits the wrapped JSON reply as an RxJava Observable.
 */
package com.drarivia.driver.bundles.login.resetpwd;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ResetService {

    @POST("merchantAppUser/chgPassword")
    Observable<BUResponse<JSONObject>> forgetPassword(@Body BURequest params);
}
