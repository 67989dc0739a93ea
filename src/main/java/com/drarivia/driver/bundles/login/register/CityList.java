/*
 * Response body for the registration city list, with one CityBean per selectable city in
 * data_list.
 */
package com.drarivia.driver.bundles.login.register;

import com.garrinex.commonlib.base.BaseDto;

import java.util.List;

public class CityList extends BaseDto {


    /**
     * RegisterActivity copies each entry's city into a string list in the same order, so positions
     * here match the wheel picker positions.
     */
    private List<CityBean> data_list;

    public List<CityBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<CityBean> data_list) {
        this.data_list = data_list;
    }

    /**
     * Only city is read by the registration screen, and cfg_id is carried along unused there.
     */
    public static class CityBean {

        private String cfg_id;
        private String city;

        public String getCfg_id() {
            return cfg_id;
        }

        public void setCfg_id(String cfg_id) {
            this.cfg_id = cfg_id;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
