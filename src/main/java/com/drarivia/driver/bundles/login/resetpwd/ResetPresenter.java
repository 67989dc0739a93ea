/*
 * Turns a phone number and new password into a request map, posts it through ResetService, and
 * reports success to the attached view; failures go to the base class onErrors. Verify-code
 * requests are handed to a separate VerifyCodePresenter that shares this presenter's view. Both
 * network calls go through RxHelper.handleResult, bound to the DESTROY lifecycle event.
 */
package com.drarivia.driver.bundles.login.resetpwd;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.utils.Md5Util;
import com.drarivia.driver.bundles.login.verify.VerifyCodePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class ResetPresenter extends BasePresenter<ResetContract.View> implements ResetContract.Presenter {

    /**
     * Built once per presenter instance from a fixed base URL; the endpoint paths come from
     * ResetService.
     */
    private ResetService service = new RxRetrofit.Builder("http://server.example:90/tms-service/").build().create(ResetService.class);
    private VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter();

    @Override
    public void resetPassword(String phone, String pwd, String identCode) {

        // Only phone and pwd are read. The server gets the account, the password passed through
        // Md5Util.getMd5, and an empty code field.
        Map params = new HashMap<>();
        params.put("login_account", phone);
        params.put("login_password", Md5Util.getMd5(pwd));
        params.put("code", "");
        resetPassword(params);
    }

    private void resetPassword(Map params) {

        // Unwraps the BUResponse to its JSONObject payload and binds the call to lifecycleSubject
        // at the DESTROY event.
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> result = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        Observable<BUResponse<JSONObject>> observable = service.forgetPassword(new BURequest().put(params));
        observable
                .compose(result)
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        ResetPresenter.this.onErrors(null, throwable);
                    }

                    @Override
                    public void onNext(JSONObject data) {

                        // The view may be detached by the time the response arrives, so the
                        // callback is skipped when there is none.
                        if (getView() != null) {
                            getView().onResetPasswordSuccesss();
                        }
                    }
                });
    }

    @Override
    public void getVerifyCode(String number) {

        // Attaches the view on first use so the delegate calls back the same view; later calls
        // reuse that attachment.
        if (!verifyCodePresenter.isViewAttached()) {
            verifyCodePresenter.attachView(getView());
        }

        verifyCodePresenter.getVerifyCode(number);
    }
}
