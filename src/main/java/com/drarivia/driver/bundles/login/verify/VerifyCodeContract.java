/*
 * Defines the callback a screen gets when a code request succeeds, and the single presenter action
 * that requests a code for a number.
 */
package com.drarivia.driver.bundles.login.verify;

import com.garrinex.commonlib.base.IBaseView;

public class VerifyCodeContract {

    public interface View extends IBaseView {

        void onSentMessageSuccesss(String code);
    }

    public interface Presenter {

        void getVerifyCode(String number);
    }
}
