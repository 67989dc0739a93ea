/*
 * Builds the reset screen's success callback and reset action on top of the verify-code contract,
 * so the reset view also receives code-sent callbacks.
 */
package com.drarivia.driver.bundles.login.resetpwd;

import com.drarivia.driver.bundles.login.verify.VerifyCodeContract;

public class ResetContract {
    interface View extends VerifyCodeContract.View {

        void onResetPasswordSuccesss();
    }

    interface Presenter extends VerifyCodeContract.Presenter {

        void resetPassword(String phone, String pwd, String identCode);
    }
}
