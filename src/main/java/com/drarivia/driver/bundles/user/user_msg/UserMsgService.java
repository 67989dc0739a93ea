/*
 * Declares the single POST endpoint for the paged message list. Its path is relative to the base
 * URL given to the Retrofit builder.
 */
package com.drarivia.driver.bundles.user.user_msg;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.user.module.UserMsgList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserMsgService {

    @POST("driverAppMessage/findDriverMegInfoList")
    Observable<BUResponse<UserMsgList>> findDriverMegInfoList(@Body BURequest json);

}
