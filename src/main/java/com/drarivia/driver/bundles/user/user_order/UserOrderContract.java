/*
 * Pairs the paged order-list request, whose numbers travel as strings, with the view callback that
 * receives a successful reply.
 */
package com.drarivia.driver.bundles.user.user_order;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.user.module.BUserOrderList;

/**
 * 我的订单
 */
public class UserOrderContract {
    interface Presenter {
        void getMyOrderList(String driver_id, String page_size, String page_index, String wayState);
    }

    interface View extends IBaseView {
        void getOrderListSuccess(BUserOrderList orderList);
    }
}
