/*
 * Contract between the label screen and its presenter: the presenter runs the list fetch and the
 * category update, and the view receives each result through the matching ...Back callback.
 */
package com.drarivia.driver.bundles.user.user_label;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.user.module.CategoryList;

import org.json.JSONObject;

public class UserLabelContract {
     interface View extends IBaseView {
         void findLabelListBack(CategoryList data);
         void updateDriverCategoryBack(JSONObject data);
    }

     interface Presenter  {
        void findLabelList();
        void updateDriverCategory(String driver_id, String driver_name, String category);
    }
}
