/*
 * Wraps a list of Category objects under data_list, through a plain getter and setter.
 */
package com.drarivia.driver.bundles.user.module;

import java.util.List;

public class CategoryList {
    private List<Category> data_list;

    public List<Category> getData_list() {
        return data_list;
    }

    public void setData_list(List<Category> data_list) {
        this.data_list = data_list;
    }
}
