/*
 * Empty marker interfaces that pair the profile screen with its presenter.
 */
package com.drarivia.driver.bundles.user.user_info;

import com.garrinex.commonlib.base.IBaseView;

public class UserInfoContract {
     interface View extends IBaseView {

    }

     interface Presenter  {

    }
}
