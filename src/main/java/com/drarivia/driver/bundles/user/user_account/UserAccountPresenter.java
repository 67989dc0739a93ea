/*
 * Fetches a driver's monthly bill summary, paged income and withdrawal fee lists, and profile
 * details from the server, and hands each result to the attached view. Every request puts its
 * parameters in a map, wraps it in a request body and sends it through the Retrofit service built
 * in the constructor. Each reply passes through a transformer made from the DESTROY event and the
 * base presenter's lifecycleSubject, which ties the request to the screen's lifecycle. Failures go
 * to the base presenter's error handler, and profile results are also saved locally before the
 * view sees them.
 */
package com.drarivia.driver.bundles.user.user_account;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.module.BillMonthInfo;
import com.drarivia.driver.bundles.user.module.DriverFeeList;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class UserAccountPresenter extends BasePresenter<UserAccountContract.View> implements UserAccountContract.Presenter {
    /**
     * Retrofit proxy for the account endpoints, created once in the constructor and shared by
     * every request method, so it is set before any request can be made.
     */
    private UserAccountService service;


    public UserAccountPresenter() {

        // Each relative path declared in UserAccountService is resolved against this base address,
        // e.g. driverAppBill/findAllIncomBill.
        RxRetrofit.Builder builder = new RxRetrofit.Builder("http://api.example:90/tms-service/");
        RxRetrofit retrofit = builder.build();
        service = retrofit.create(UserAccountService.class);
    }

    @Override
    public void selectDriverBillInfo(String driver_id) {
        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);


        // The transformer turns the response envelope into its BillMonthInfo payload and is bound
        // to the DESTROY event through lifecycleSubject.
        Observable.Transformer<BUResponse<BillMonthInfo>, BillMonthInfo> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.selectDriverBillInfo(new BURequest().put(map)).compose(transformer).subscribe(new Observer<BillMonthInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // No tag is passed, so the shared handler gets only the exception.
                onErrors(null, e);
            }

            @Override
            public void onNext(BillMonthInfo data) {
                getView().selectDriverBillInfoBack(data);

            }
        });
    }


    @Override
    public void findAllIncomBill(String driver_id, int page_index, int page_size) {
        // A raw map is used because driver_id is a String while the paging values are ints, and
        // each goes into the body with its own type.
        Map map = new HashMap();
        map.put("driver_id", driver_id);
        // page_index and page_size are sent as given, with no range check here.
        map.put("page_index", page_index);
        map.put("page_size", page_size);
        Observable.Transformer<BUResponse<DriverFeeList>, DriverFeeList> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.findAllIncomBill(new BURequest().put(map)).compose(transformer).subscribe(new Observer<DriverFeeList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Besides the shared handler, the view gets its own failure callback, so a failed
                // page load can be handled on screen.
                onErrors(null, e);
                getView().findAllIncomBillBackError();
            }

            @Override
            public void onNext(DriverFeeList data) {
                getView().findAllIncomBillBack(data);
            }
        });
    }


    @Override
    public void findAllWithdrawBill(String driver_id, int page_index, int page_size) {
        Map map = new HashMap();
        map.put("driver_id", driver_id);
        map.put("page_index", page_index);
        map.put("page_size", page_size);
        Observable.Transformer<BUResponse<DriverFeeList>, DriverFeeList> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        // Same paging parameters as the income list, sent to the withdrawal endpoint, with the
        // result reaching the view through findAllWithdrawBillBack.
        service.findAllWithdrawBill(new BURequest().put(map)).compose(transformer).subscribe(new Observer<DriverFeeList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);
                getView().findAllIncomBillBackError();
            }

            @Override
            public void onNext(DriverFeeList data) {
                getView().findAllWithdrawBillBack(data);
            }
        });
    }


    @Override
    public void selectDriverInfo(String driver_id) {
        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);


        Observable.Transformer<BUResponse<UserInfo>, UserInfo> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.selectDriverInfo(new BURequest().put(map)).compose(transformer).subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);
            }

            @Override
            public void onNext(UserInfo data) {
                // Saved before the view check, so the stored profile is refreshed even if the view
                // has detached by the time the reply arrives.
                LoginUtil.saveUserInfo(data);
                if (getView() != null) {
                    getView().selectDriverInfoBack(data);
                }
            }
        });
    }
}
