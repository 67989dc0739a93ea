/*
 * Turns screen requests into HTTP calls through RegisterService and passes the results back to the
 * attached view. The registration and city-list calls build a parameter map, wrap it in a
 * BURequest, and run the response through RxHelper.handleResult. That step maps BUResponse<T> to T
 * and ties the subscription to the DESTROY lifecycle event. Code requests go to a separate
 * VerifyCodePresenter that shares this presenter's view.
 */
package com.drarivia.driver.bundles.login.register;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.login.verify.VerifyCodePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    /**
     * The service is built once per presenter against a fixed base address; the endpoint paths in
     * RegisterService are relative to it.
     */
    private RegisterService service = new RxRetrofit.Builder("http://portal.example:90/tms-service/").build().create(RegisterService.class);
    private VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter();

    @Override
    public void registerIdentivy(String phone_no,String verify_code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone_no", phone_no);
        map.put("verify_code", verify_code);
        onregisterIdentivy(map);
    }

    private void   onregisterIdentivy(Map param){
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.registerIdentivy(new BURequest().put(param)).compose(transformer).subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures go to the base class's onErrors with a null first argument.
                onErrors(null, e);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // The view may already be detached when the reply arrives; the callback is skipped
                // in that case.
                if (getView() != null) {
                    getView().registerIdentivyBack();
                }
            }
        });
    }


    @Override
    public void getVerifyCode(String phone) {
        // The delegate is attached on the first code request and reused after that, so its results
        // reach the same screen as this presenter's.
        if (!verifyCodePresenter.isViewAttached()) {
            verifyCodePresenter.attachView(getView());
        }
        verifyCodePresenter.getVerifyCode(phone);
    }

    @Override
    public void getCithList() {
        // The city-list request sends an empty parameter map.
        Map<String, String> map = new HashMap<>();
        Observable.Transformer<BUResponse<CityList>, CityList> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.getCithList(new BURequest().put(map)).compose(transformer).subscribe(new Observer<CityList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);
            }

            @Override
            public void onNext(CityList cityList) {
                if (getView() != null) {
                    getView().ongetCithListBack(cityList);
                }
            }
        });
    }
}
