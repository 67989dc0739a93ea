/*
 * Wraps one order hall reply: the list of orders, which the fragment hands to its adapter, and a
 * waybill count, which it shows in a counter view.
 */
package com.drarivia.driver.bundles.home.module;

import java.util.List;

public class TakingOrderList {
    private List<TakingOrder> data_list;

    /**
     * Starts at 0 until it is set, so the counter reads 0 if no count is assigned.
     */
    private int waybill_account=0;

    public void setData_list(List<TakingOrder> data_list) {
        this.data_list = data_list;
    }
    public List<TakingOrder> getData_list() {
        return data_list;
    }

    public int getWaybill_account() {
        return waybill_account;
    }
    public void setWaybill_account(int waybill_account) {
        this.waybill_account = waybill_account;
    }

}
