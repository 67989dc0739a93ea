/*
 * Declares a Retrofit endpoint that posts a BURequest body to get_version and yields the wrapped
 * string version reply as an Observable.
 */
package com.drarivia.driver.init;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface VersionUpdateService {
    @POST("get_version")
    Observable<BUResponse<String>> getVersion(@Body BURequest inBodyParam);
}
