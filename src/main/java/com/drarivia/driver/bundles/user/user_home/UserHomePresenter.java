/*
 * Loads bill info and the driver profile for the home screen from the server and hands results to
 * the view when one is attached. Both requests send driver_id in a request body through the
 * Retrofit service created in the constructor. Each reply passes through a transformer built from
 * the DESTROY event and the base presenter's lifecycleSubject. The profile reply is saved through
 * LoginUtil before the view is checked, so local storage updates even if the view is gone.
 */
package com.drarivia.driver.bundles.user.user_home;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class UserHomePresenter extends BasePresenter<UserHomeContract.View> implements UserHomeContract.Presenter {
    private UserHomeService service;


    public UserHomePresenter() {

        RxRetrofit.Builder builder = new RxRetrofit.Builder("http://api.example:90/tms-service/");
        RxRetrofit retrofit = builder.build();
        service = retrofit.create(UserHomeService.class);
    }

    @Override
    public void getBill(String driver_id) {
        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);


        // The bill payload is typed as UserInfo to match the return type declared in
        // UserHomeService.
        Observable.Transformer<BUResponse<UserInfo>, UserInfo> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.selectDriverBillInfo(new BURequest().put(map)).compose(transformer).subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the shared handler, and the view gets no separate failure
                // callback.
                onErrors(null, e);
            }

            @Override
            public void onNext(UserInfo data) {
                // Skips delivery if the view has detached by the time the reply arrives.
                if (getView() != null) {
                    getView().getBillBack(data);
                }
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
                // Stored first so the cached profile that initData reads is current on the next
                // load.
                LoginUtil.saveUserInfo(data);
                if (getView() != null) {
                    getView().selectDriverInfoBack(data);
                }
            }
        });
    }
}
