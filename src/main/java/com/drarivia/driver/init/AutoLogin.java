/*
 * Logs a driver in with an account and password, and tells the caller the outcome through a
 * callback it supplies. On success it also stores the user info and the credentials. autoLogin
 * builds a LoginPwdService and sends the account with an MD5 hash of the password.
 * RxHelper.handleResult unwraps the BUResponse, so the Observer receives a UserInfo. Success calls
 * Do(1, userInfo) and failure calls Do(0, error).
 */
package com.drarivia.driver.init;

import android.app.Activity;

import com.garrinex.commonlib.basecontext.BaseContext;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.tbs.CallBack;
import com.garrinex.commonlib.utils.Md5Util;
import com.garrinex.commonlib.utils.PrefUtils;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.login_pwd.LoginPwdService;
import com.drarivia.driver.bundles.login.module.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

/**
 * 自动登录
 * 知识点:
 * 1、RxRetrofit 的使用
 */


public class AutoLogin {
    private Activity mActivity;
    /**
     * Replaced on each autoLogin call, and the Observer reads this field when a response arrives.
     * If a second call is made before the first reply, both replies go to the newer callback.
     */
    private CallBack mCallBack;//存放 涉及的callBack
    private LoginPwdService loginService;//配置服务

    public AutoLogin(Activity inMainActivity) {
        mActivity = inMainActivity;
    }

    /**
     * 登录参数以 Map<String,String> 形式提交
     *
     * @param inAccount     登录用的account
     * @param inPwd         登录用的pwd
     * @param inCustomerCB  登录成功后的回调
     */
    public void autoLogin(final String inAccount, final String inPwd, CallBack inCustomerCB) {
        mCallBack = inCustomerCB;//保存第三方管理器的回调

        // A new service instance is built on every call, pointed at the tms-service base path.
        loginService = new RxRetrofit.Builder("http://api.driver.example:90/tms-service/")
                .build().create(LoginPwdService.class);

        final Map<String, String> rootMap = new HashMap<>();
        rootMap.put("login_account", inAccount);
        // Only the hash goes into the request body. The password as entered is still captured for
        // the onCompleted step.
        rootMap.put("login_password", Md5Util.getMd5(inPwd));

        // Turns the BUResponse envelope into a stream of its UserInfo payload, so the Observer
        // below sees the payload only.
        Observable.Transformer<BUResponse<UserInfo>, UserInfo> trans = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, null);
        loginService.loginPwd(new BURequest().put(rootMap)).compose(trans).subscribe(new Observer<UserInfo>() {
            // Runs after onNext on a stream that completes, and never after onError. So the
            // account and the entered password are saved only after a successful response.
            @Override
            public void onCompleted() {
                //保存登录账号和密码
                PrefUtils.setSettingString(BaseContext.getApplication(), PrefUtils.SettingsField.PHONE, inAccount);
                PrefUtils.setSettingString(BaseContext.getApplication(), PrefUtils.SettingsField.USER_PWD, inPwd);
            }

            @Override
            public void onError(Throwable e) {
                // Code 0 with the Throwable is the failure signal to the caller.
                mCallBack.Do(0, e);
            }

            @Override
            public void onNext(UserInfo inUserInfo) {
                // The user info is stored before the caller's callback runs.
                LoginUtil.saveUserInfo(inUserInfo);
                mCallBack.Do(1, inUserInfo);
            }
        });
    }


}
