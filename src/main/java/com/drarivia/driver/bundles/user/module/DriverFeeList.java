/*
 * Wraps one page of DriverFee records under data_list; MonthIncludeActivity compares the page size
 * with its own pageSize to decide whether more pages exist.
 */
package com.drarivia.driver.bundles.user.module;

import java.util.List;

public class DriverFeeList {
    private List<DriverFee> data_list;

    public List<DriverFee> getData_list() {
        return data_list;
    }

    public void setData_list(List<DriverFee> data_list) {
        this.data_list = data_list;
    }
}
