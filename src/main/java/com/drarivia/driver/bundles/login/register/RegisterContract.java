/*
 * Pairs the registration screen's callbacks with the presenter's requests; both sides extend the
 * verify-code contract, so one screen and one presenter also handle SMS code requests.
 */
package com.drarivia.driver.bundles.login.register;

import com.drarivia.driver.bundles.login.verify.VerifyCodeContract;

public class RegisterContract {
    interface View extends VerifyCodeContract.View {
        void registerIdentivyBack();
        void ongetCithListBack(CityList cityList);
    }
    interface Presenter extends VerifyCodeContract.Presenter {
        void registerIdentivy(String phone_no, String verify_code);
        void getCithList();
    }
}
