/*
 * Declares the presenter's password-login request and the view callback that reports a successful
 * login.
 */
package com.drarivia.driver.bundles.login.login_pwd;

import com.garrinex.commonlib.base.IBaseView;

public class LoginPwdContract {
    interface Presenter{
        void loginPwd(String phone, String pwd);
    }

    interface View extends IBaseView {
        void onLogined();
    }
}
