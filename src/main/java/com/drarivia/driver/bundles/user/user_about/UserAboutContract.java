/*
 * Empty MVP contract that only ties the about screen's view and presenter types together.
 */
package com.drarivia.driver.bundles.user.user_about;

import com.garrinex.commonlib.base.IBaseView;

public class UserAboutContract {


    interface View extends IBaseView {

    }

    interface Presenter {


    }

}
