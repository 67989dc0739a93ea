/*
 * Pairs the calls the order-home screen makes on its presenter with the callbacks the presenter
 * makes back on the view: a waybill list or its failure, and refreshed driver details.
 */
package com.drarivia.driver.bundles.home.home;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.home.module.TakingOrderList;
import com.drarivia.driver.bundles.login.module.UserInfo;

public class OrderHomeContract {

    interface Presenter {
        void findTakingWaybillList(String driver_id);
        void selectDriverInfo(String driver_id);
    }

    interface View extends IBaseView {
        void onFindTakingWaybillList(TakingOrderList data);

        void onFindTakingWaybillListError();

        void selectDriverInfoBack(UserInfo data);
    }
}
