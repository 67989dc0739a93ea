/*
 * Holds one waybill order row as a plain bean, with a getter and setter for each field and no
 * logic, so values come back exactly as they were set; BUserOrderList carries a list of them.
 * Counts, fees, the check flag and the addresses are kept as text, while volume, weight, the
 * amount and the id are numeric. Callers therefore parse the text fields before any arithmetic.
 * Unset numeric fields read as 0 and unset text fields as null.
 */
package com.drarivia.driver.bundles.user.module;

public class BUserOrder {

    private String waybil_no;//运单号

    /**
     * Kept as a String rather than a number, so any sum or comparison needs parsing first; null
     * until set.
     */
    private String delivery_count_total;//收货总量

    private double cargo_volume;//货量总和体积

    private String create_time;//记录生成时间

    private String fee_change;//运单入账费用

    private String category_names;//冷藏，冷冻

    /**
     * Unlike the count fields around it this is an int, so it reads 0 when never set and cannot
     * tell "not set" apart from zero.
     */
    private int delivery_amount;

    /**
     * Text like send_addres_count below; the getter and setter keep this exact spelling, so
     * callers must use it as written.
     */
    private String receive_addres_count;

    /**
     * Numeric identifier held separately from the String waybil_no, and 0 when never set.
     */
    private int waybill_id;

    private String start_address;//起始地点

    /**
     * Held as text, so a value such as "12.50" must be parsed before fees are added together.
     */
    private String total_fee;//总运费

    private String is_check;//是否已核对

    private String end_address;//目的地

    private String send_addres_count;//发货总量

    private double cargo_total_weight;//货量总和重量

    public void setWaybil_no(String waybil_no) {
        this.waybil_no = waybil_no;
    }

    public String getWaybil_no() {
        return waybil_no;
    }

    public void setDelivery_count_total(String delivery_count_total) {
        this.delivery_count_total = delivery_count_total;
    }

    public String getDelivery_count_total() {
        return delivery_count_total;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCargo_volume(double cargo_volume) {
        this.cargo_volume = cargo_volume;
    }

    public double getCargo_volume() {
        return cargo_volume;
    }

    public void setFee_change(String fee_change) {
        this.fee_change = fee_change;
    }

    public String getFee_change() {
        return fee_change;
    }

    public void setCategory_names(String category_names) {
        this.category_names = category_names;
    }

    public String getCategory_names() {
        return category_names;
    }

    public void setDelivery_amount(int delivery_amount) {
        this.delivery_amount = delivery_amount;
    }

    public int getDelivery_amount() {
        return delivery_amount;
    }

    public void setReceive_addres_count(String receive_addres_count) {
        this.receive_addres_count = receive_addres_count;
    }

    public String getReceive_addres_count() {
        return receive_addres_count;
    }

    public void setWaybill_id(int waybill_id) {
        this.waybill_id = waybill_id;
    }

    public int getWaybill_id() {
        return waybill_id;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setSend_addres_count(String send_addres_count) {
        this.send_addres_count = send_addres_count;
    }

    public String getSend_addres_count() {
        return send_addres_count;
    }

    public void setCargo_total_weight(double cargo_total_weight) {
        this.cargo_total_weight = cargo_total_weight;
    }

    public double getCargo_total_weight() {
        return cargo_total_weight;
    }

}
