/*
 * Wraps a list of photo records. Each is a PhotoInfo with picture id, name and type fields, plus
 * the id and type names of the order it belongs to. The list is null until setData_list assigns
 * it, and the getter returns that same list.
 */
package com.drarivia.driver.bundles.order.module;

import java.util.List;

public class PhotoBean {

    private List<PhotoInfo> data_list;
    public void setData_list(List<PhotoInfo> data_list) {
        this.data_list = data_list;
    }
    public List<PhotoInfo> getData_list() {
        return data_list;
    }

    /**
     * Inner rather than static, so each PhotoInfo is tied to a PhotoBean instance, and outside
     * code must create it as bean.new PhotoInfo(). Its ids are ints and default to zero.
     */
    public class PhotoInfo {
        private int pic_id;
        private String order_tname;
        private String pic_name;
        private String order_type;
        private String pic_type;
        private String pic_tname;
        private int order_id;

        public void setPic_id(int pic_id) {
            this.pic_id = pic_id;
        }

        public int getPic_id() {
            return pic_id;
        }

        public void setOrder_tname(String order_tname) {
            this.order_tname = order_tname;
        }

        public String getOrder_tname() {
            return order_tname;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setPic_type(String pic_type) {
            this.pic_type = pic_type;
        }

        public String getPic_type() {
            return pic_type;
        }

        public void setPic_tname(String pic_tname) {
            this.pic_tname = pic_tname;
        }

        public String getPic_tname() {
            return pic_tname;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getOrder_id() {
            return order_id;
        }
        public void setPic_name(String pic_name) {
            this.pic_name = pic_name;
        }

        public String getPic_name() {
            return pic_name;
        }
    }
}
