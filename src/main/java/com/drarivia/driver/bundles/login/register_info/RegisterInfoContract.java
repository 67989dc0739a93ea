/*
 * Declares the empty MVP view and presenter interfaces that pair RegisterInfoActivity with
 * RegisterInfoPresenter.
 */
package com.drarivia.driver.bundles.login.register_info;

import com.garrinex.commonlib.base.IBaseView;

public class RegisterInfoContract {
    interface View extends IBaseView {

    }

    /**
     * * Presenter
     */
    interface Presenter{

    }
}
