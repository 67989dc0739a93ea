/*
 * Wraps a list of UserMsg objects under data_list, through a plain getter and setter.
 */
package com.drarivia.driver.bundles.user.module;

import java.util.List;

public class UserMsgList {
    private List<UserMsg> data_list;

    public List<UserMsg> getData_list() {
        return data_list;
    }

    public void setData_list(List<UserMsg> data_list) {
        this.data_list = data_list;
    }
}
