/*
 * Declares the order hall contracts. The presenter fetches the untaken waybill list and the
 * driver's info for a given driver id. The view receives each result through its own callback.
 * Both interfaces extend the home contracts.
 */
package com.drarivia.driver.bundles.home.orderhall;

import com.drarivia.driver.bundles.home.HomeContract;
import com.drarivia.driver.bundles.home.module.TakingOrderList;
import com.drarivia.driver.bundles.login.module.UserInfo;

public class OrderHallContract {

    interface Presenter extends HomeContract.Presenter {
        void findNotPickWaybillList(String driver_id);
        void selectDriverInfo(String driver_id);
    }

    interface View extends HomeContract.View {
        void onFindNotPickWaybillList(TakingOrderList data);
        void selectDriverInfoBack(UserInfo vUserInfo);
    }
}
