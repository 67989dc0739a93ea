/*
 * Holds the status report for one delivery: driver, waybill and delivery ids, a position text and
 * map coordinates, a rejection remark and reason, plus a list of per-product lines built from the
 * nested OrderGoodsList. It is a plain mutable holder with no checks. Every field stays at its
 * default (zero ids, null text, null list) until a setter assigns it.
 */
package com.drarivia.driver.bundles.order.module;

import java.util.ArrayList;

/**
 * 车辆开始配送
 */

public class OrderStatusBean {

    /**
     * Kept as a long, so an int waybill_id from WaybillInfo widens into setWaybill_id without a
     * cast.
     */
    private long driver_id;
    private long waybill_id;
    private long delivery_id;
    private String position;
    private String bdmap_latilongi;
    private String noreceive_remark; //拒收订单备注
    private String failure_reason; //拒收原因

    // 配送失败
    private ArrayList<OrderGoodsList> goods_list;   //订单商品list

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }

    public long getWaybill_id() {
        return waybill_id;
    }

    public void setWaybill_id(long waybill_id) {
        this.waybill_id = waybill_id;
    }

    public long getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(long delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBdmap_latilongi() {
        return bdmap_latilongi;
    }

    public void setBdmap_latilongi(String bdmap_latilongi) {
        this.bdmap_latilongi = bdmap_latilongi;
    }

    public String getNoreceive_remark() {
        return noreceive_remark;
    }

    public void setNoreceive_remark(String noreceive_remark) {
        this.noreceive_remark = noreceive_remark;
    }

    public String getFailure_reason() {
        return failure_reason;
    }

    public void setFailure_reason(String failure_reason) {
        this.failure_reason = failure_reason;
    }

    public ArrayList<OrderGoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<OrderGoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    // *****拒收订单，商品list******/
    public static class OrderGoodsList {
        /**
         * The nested class is static, so its instances need no enclosing OrderStatusBean.
         * delivery_count is kept as a String and sign_count as a double, unlike the int counts in
         * GoodsItems, so copying values across needs conversion.
         */
        private String pro_code;    //商品编码
        private String batch_name;    //批次
        private String delivery_count;    //配送数量
        private double sign_count;    //签收数量

        /**
         * Package-private, so code outside this package must use the four-argument constructor.
         */
        OrderGoodsList() {
        }

        /**
         * Stores the four values as given, without checks, so null text is accepted.
         */
        public OrderGoodsList(String pro_code, String batch_name, String delivery_count, double sign_count) {
            this.pro_code = pro_code;
            this.batch_name = batch_name;
            this.delivery_count = delivery_count;
            this.sign_count = sign_count;
        }

        public String getPro_code() {
            return pro_code;
        }

        public void setPro_code(String pro_code) {
            this.pro_code = pro_code;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public void setBatch_name(String batch_name) {
            this.batch_name = batch_name;
        }

        public String getDelivery_count() {
            return delivery_count;
        }

        public void setDelivery_count(String delivery_count) {
            this.delivery_count = delivery_count;
        }

        public double getSign_count() {
            return sign_count;
        }

        public void setSign_count(double sign_count) {
            this.sign_count = sign_count;
        }
    }
}
