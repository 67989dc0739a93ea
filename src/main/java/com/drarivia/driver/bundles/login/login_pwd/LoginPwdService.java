/*
 * Retrofit interface whose one call posts a BURequest body to merchantAppUser/login and returns
 * the wrapped UserInfo response as an Observable.
 */
package com.drarivia.driver.bundles.login.login_pwd;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.login.module.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginPwdService {
    @POST("merchantAppUser/login")
    Observable<BUResponse<UserInfo>> loginPwd(@Body BURequest request);
}
