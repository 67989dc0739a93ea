/*
 * Groups the view and presenter contracts of the code-login screen, each extending the
 * verification-code contract with the login step.
 */
package com.drarivia.driver.bundles.login.login_code;

import com.drarivia.driver.bundles.login.verify.VerifyCodeContract;

public class LoginCodeContract {

    interface View extends VerifyCodeContract.View {

        void onLogined();

        void onLoginedError();

    }

    interface Presenter extends VerifyCodeContract.Presenter {

        void loginCode(String phone, String code);

    }

}
