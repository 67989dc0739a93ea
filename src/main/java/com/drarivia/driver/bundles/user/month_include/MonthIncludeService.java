/*
 * Retrofit interface for two POST endpoints under driverAppBill: one returns a BillMonthInfo and
 * the other a DriverFeeList, each wrapped in BUResponse and emitted through an RxJava Observable.
 */
package com.drarivia.driver.bundles.user.month_include;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.user.module.BillMonthInfo;
import com.drarivia.driver.bundles.user.module.DriverFeeList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MonthIncludeService {

    //本月收入
    @POST("driverAppBill/selectDriverBillInfoByDate")
    Observable<BUResponse<BillMonthInfo>> selectDriverBillInfoByDate(@Body BURequest data);

    //本月收入明细
    @POST("driverAppBill/findAllIncomBill")
    Observable<BUResponse<DriverFeeList>> findAllIncomBill(@Body BURequest data);

}
