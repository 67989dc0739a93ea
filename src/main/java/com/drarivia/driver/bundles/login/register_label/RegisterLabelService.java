/*
 * Declares the two POST endpoints used by RegisterLabelPresenter; each takes a BURequest body and
 * returns an Observable of the wrapped BUResponse.
 */
package com.drarivia.driver.bundles.login.register_label;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.user.module.CategoryList;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterLabelService {
    @POST("driverAppSys/findLabelList")
    Observable<BUResponse<CategoryList>> findLabelList(@Body BURequest request);

    @POST("driverAppUser/performDriverReg")
    Observable<BUResponse<JSONObject>> performDriverReg(@Body BURequest request);
}
