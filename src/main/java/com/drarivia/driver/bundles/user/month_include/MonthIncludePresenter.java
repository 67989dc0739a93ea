/*
 * Sends the monthly income requests through a Retrofit service built with the library's RxRetrofit
 * builder, wrapping the parameters in a BURequest. Each call composes RxHelper.handleResult with
 * the DESTROY event and the lifecycle subject, which turns a BUResponse into its payload type.
 * Results reach the view in onNext. Errors go to onErrors, and for the fee list also to
 * findAllIncomBillBackError so the view can stop its spinner.
 */
package com.drarivia.driver.bundles.user.month_include;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.user.module.BillMonthInfo;
import com.drarivia.driver.bundles.user.module.DriverFeeList;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

/**
 * @ClassName: MonthIncludePresenter
 */
public class MonthIncludePresenter extends BasePresenter<MonthIncludeContract.View>
        implements MonthIncludeContract.Presenter {

    /**
     * One service instance per presenter, created when the presenter is constructed, with a fixed
     * base address.
     */
    private MonthIncludeService service =
            new RxRetrofit.Builder("http://api.example:90/tms-service/").build().create(MonthIncludeService.class);


    @Override
    public void selectDriverBillInfoByDate(String driver_id, String create_time_start, String create_time_end) {
        // The dates are the "yyyy-MM-dd" strings the activity builds, sent under create_time_start
        // and create_time_end.
        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);
        map.put("create_time_start", create_time_start);
        map.put("create_time_end", create_time_end);
        Observable.Transformer<BUResponse<BillMonthInfo>, BillMonthInfo> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.selectDriverBillInfoByDate(new BURequest().put(map))
                .compose(transformer).subscribe(new Observer<BillMonthInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed summary goes only to onErrors; the view gets no summary callback, so
                // its labels keep their earlier values.
                onErrors(null, e);

            }

            @Override
            public void onNext(BillMonthInfo data) {
                getView().selectDriverBillInfoByDateBack(data);
            }

        });
    }

    @Override
    public void findAllIncomBill(String driver_id, String create_time_start, String create_time_end, int page_index, int page_size) {
        // A raw Map, because page_index and page_size go in as Integer values next to the String
        // ones.
        Map map = new HashMap();
        map.put("driver_id", driver_id);
        map.put("create_time_start", create_time_start);
        map.put("create_time_end", create_time_end);
        map.put("page_index", page_index);
        map.put("page_size", page_size);
        Observable.Transformer<BUResponse<DriverFeeList>, DriverFeeList> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.findAllIncomBill(new BURequest().put(map))
                .compose(transformer).subscribe(new Observer<DriverFeeList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);
                // Checks for a view first, because it may already be detached when the failure
                // arrives.
                if (getView() != null) {
                    getView().findAllIncomBillBackError();
                }

            }

            @Override
            public void onNext(DriverFeeList data) {
                // Passes the whole page to the view, which decides whether to replace or append
                // it.
                getView().findAllIncomBillBack(data);
            }

        });
    }


}
