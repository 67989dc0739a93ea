/*
 * Declares the two POST endpoints used by RegisterPresenter; each takes a BURequest as the request
 * body and returns an Rx Observable of a BUResponse wrapping the payload.
 */
package com.drarivia.driver.bundles.login.register;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterService {
    /**
     * Answers with a bare JSONObject, which the presenter uses only as a success signal.
     */
    @POST("driverAppUser/checkIdentifyingCode")
    Observable<BUResponse<JSONObject>> registerIdentivy(@Body BURequest request);


    @POST("merchantAppUser/findCityList")
    Observable<BUResponse<CityList>> getCithList(@Body BURequest request);

}
