/*
 * Wraps a list of BUserOrder under data_list; the getter returns the held list itself, which is
 * null until set.
 */
package com.drarivia.driver.bundles.user.module;

import java.util.List;

public class BUserOrderList {
    private List<BUserOrder> data_list;

    public List<BUserOrder> getData_list() {
        return data_list;
    }

    public void setData_list(List<BUserOrder> data_list) {
        this.data_list = data_list;
    }
}
