/*
 * Drives the code-login screen. Verification code requests go to a VerifyCodePresenter that shares
 * this presenter's view, and login posts phone_no and verify_code through LoginCodeService. A
 * successful login stores the returned UserInfo through LoginUtil before telling the view, and
 * failures go to the base class onErrors.
 */
package com.drarivia.driver.bundles.login.login_code;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.login.verify.VerifyCodePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class LoginCodePresenter extends BasePresenter<LoginCodeContract.View> implements LoginCodeContract.Presenter {

    private LoginCodeService service = new RxRetrofit.Builder("http://api.example:90/tms-service/").build().create(LoginCodeService.class);

    private VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter();

    @Override
    public void getVerifyCode(String phone) {
        // The helper is attached to this presenter's current view on first use, so it reports
        // straight to the same screen.
        if (!verifyCodePresenter.isViewAttached()) {
            verifyCodePresenter.attachView(getView());
        }
        verifyCodePresenter.getVerifyCode(phone);
    }

    @Override
    public void loginCode(String phone, String code) {

        Map<String, String> param = new HashMap<>();

        param.put("phone_no", phone);

        param.put("verify_code", code);

        // Built by RxHelper from the DESTROY event and this presenter's lifecycleSubject; it turns
        // the wrapped BUResponse into a plain UserInfo.
        Observable.Transformer<BUResponse<UserInfo>, UserInfo> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

        service.loginCode(new BURequest().put(param)).compose(transformer).subscribe(new Observer<UserInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);
            }

            @Override
            public void onNext(UserInfo data) {
                // Saved before onLogined, so the next screen already sees isLogined as true; the
                // view check covers a screen that has been detached.
                LoginUtil.saveUserInfo(data);
                if (getView() != null) {
                    getView().onLogined();
                }
            }

        });

    }

}
