/*
 * Pairs the home screen's view callbacks with the presenter requests that feed them: getBill
 * answers through getBillBack, and selectDriverInfo through selectDriverInfoBack.
 */
package com.drarivia.driver.bundles.user.user_home;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.login.module.UserInfo;

public class UserHomeContract {

    interface View extends IBaseView {
        void getBillBack(UserInfo data);
        void selectDriverInfoBack(UserInfo data);
    }

    interface Presenter {
        void getBill(String driver_id);
        void selectDriverInfo(String driver_id);
    }
}
