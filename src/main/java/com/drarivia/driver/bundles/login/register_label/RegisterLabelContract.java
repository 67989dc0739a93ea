/*
 * Declares the MVP contract for the label screen: the presenter fetches labels and submits the
 * registration, and the view receives each result through a matching callback.
 */
package com.drarivia.driver.bundles.login.register_label;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.login.module.RegisterBean;
import com.drarivia.driver.bundles.user.module.CategoryList;

import org.json.JSONObject;

public class RegisterLabelContract {
    interface View extends IBaseView {
        void findLabelListBack(CategoryList data);

        void performDriverRegBack(JSONObject data);
    }

    /**
     * * Presenter
     */
    interface Presenter{

        void findLabelList();
        void performDriverReg(RegisterBean inData);
    }
}
