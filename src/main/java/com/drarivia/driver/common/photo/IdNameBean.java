/*
 * A plain id and name pair used as a list entry; its getters never return null.
 */
package com.drarivia.driver.common.photo;

public class IdNameBean {
        private String id;
        private String name;

        public IdNameBean(){}

        public IdNameBean(String id, String name) {
            this.id = id;
            this.name = name;
        }
        public String getId() {
            // A null id reads as an empty string, so comparisons such as TextUtils.equals see ""
            // instead of null; getName below does the same.
            return id==null||id.equals("") ? "" : id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name==null||name.equals("")?"" : name;
        }
        public void setName(String name) {
            this.name = name;
        }
}
