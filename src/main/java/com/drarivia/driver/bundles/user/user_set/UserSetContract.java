/*
 * Declares the empty view and presenter contracts that pair this settings screen with its
 * presenter.
 */
package com.drarivia.driver.bundles.user.user_set;

import com.garrinex.commonlib.base.IBaseView;

public class UserSetContract {
    interface View extends IBaseView {

    }

    interface Presenter {

    }
}
