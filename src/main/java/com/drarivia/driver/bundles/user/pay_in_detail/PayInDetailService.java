/*
 * Retrofit declaration of the POST call that returns one DriverFee record inside a BUResponse;
 * PayInDetailPresenter uses it to load a single fee detail.
 */
package com.drarivia.driver.bundles.user.pay_in_detail;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.user.module.DriverFee;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PayInDetailService {

    //账单详情
    @POST("driverAppBill/findIncomBillDetail")
    Observable<BUResponse<DriverFee>> findIncomBillDetail(@Body BURequest data);

}
