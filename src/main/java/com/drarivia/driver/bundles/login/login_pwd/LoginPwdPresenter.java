/*
 * Sends a password login: loginPwd hashes the password with MD5 and posts it with the account
 * through LoginPwdService. The UserInfo that comes back is saved through LoginUtil, and the view,
 * if still attached, is told through onLogined. Errors go to the base class's onErrors. After a
 * successful stream completes, the phone and password are written to preferences.
 */
package com.drarivia.driver.bundles.login.login_pwd;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.basecontext.BaseContext;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.utils.Md5Util;
import com.garrinex.commonlib.utils.PrefUtils;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class LoginPwdPresenter extends BasePresenter<LoginPwdContract.View> implements LoginPwdContract.Presenter {
    /**
     * The Retrofit service is built once per presenter against a fixed base URL, and the service's
     * relative path is appended to it.
     */
    private LoginPwdService service = new RxRetrofit.Builder("http://driver-api.example:90/tms-service/").build().create(LoginPwdService.class);

    public LoginPwdPresenter(){
    }

    @Override
    public void loginPwd(final String phone, final String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("login_account", phone);
        map.put("login_password", Md5Util.getMd5(pwd));
        // The transformer turns the BUResponse<UserInfo> stream into a plain UserInfo stream; it
        // is given the DESTROY event and this presenter's lifecycleSubject.
        Observable.Transformer<BUResponse<UserInfo>, UserInfo> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.loginPwd(new BURequest().put(map)).compose(transformer)
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext on success, so the credentials are stored
                        // only after the user info is saved; the stored password is the pwd
                        // argument as received, not its MD5 form.
                        PrefUtils.setSettingString(BaseContext.getApplication(), PrefUtils.SettingsField.PHONE, phone);
                        PrefUtils.setSettingString(BaseContext.getApplication(), PrefUtils.SettingsField.USER_PWD, pwd);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrors(null, e);
                    }

                    @Override
                    public void onNext(UserInfo data) {
                        LoginUtil.saveUserInfo(data);
                        // The view may be gone when the response arrives; the callback is then
                        // skipped, but the user info is still saved.
                        if(getView() != null){
                            getView().onLogined();
                        }
                    }
                });
    }
}
