/*
 * Retrofit endpoint for logging in with a verification code; it posts a BURequest body to a path
 * relative to the base URL the presenter configures.
 */
package com.drarivia.driver.bundles.login.login_code;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.login.module.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginCodeService {

    // http相对路径
    String URL = "driverAppUser/driverloginBycode";

    /**
     * 验证码登录
     */
    @POST(URL)
    Observable<BUResponse<UserInfo>> loginCode(@Body BURequest request);

}
