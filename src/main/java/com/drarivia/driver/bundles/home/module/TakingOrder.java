/*
 * Holds one waybill as listed to a driver: its ids, start and end addresses and their counts, fee,
 * goods names, quantity, and cargo weight and volume. Most values are kept as strings and handed
 * straight to the adapters' text views. Only weight and volume are doubles, because the adapters
 * format them to three decimals. The id is an int, which the order hall fragment turns into a
 * string for the detail screen and widens to long for the taking request.
 */
package com.drarivia.driver.bundles.home.module;

public class TakingOrder {

    /**
     * Counts, fee and names are kept as text and are never parsed here, so no numeric check
     * applies to them.
     */
    private String delivery_count_total,
            category_names,
            end_address,
            total_fee,
            receive_addres_count,
            send_addres_count,
            plan_format_sendGoodtime;

    /**
     * The fragment appends this to an empty string for the detail screen's extra, and passes it to
     * the long parameter of the taking request.
     */
    private int waybill_id;
    /**
     * send_type is shown as the row's order type, and waybil_no goes with the id to the detail
     * screen.
     */
    private String send_type,waybil_no,create_time;
    private String start_address;
    /**
     * Both doubles stay 0.0 until they are set, and the adapters then display 0.000.
     */
    private double cargo_volume;
    private double cargo_total_weight;
    /**
     * Shown only by the order hall adapter, followed by an order-count suffix.
     */
    private String delivery_amount;

    public void setWaybil_no(String waybil_no) {
        this.waybil_no = waybil_no;
    }
    public String getWaybil_no() {
        return waybil_no;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getCreate_time() {
        return create_time;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }
    public String getSend_type() {
        return send_type;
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

    public void setDelivery_amount(String delivery_amount) {
        this.delivery_amount = delivery_amount;
    }
    public String getDelivery_amount() {
        return delivery_amount;
    }

    public void setCargo_volume(double cargo_volume) {
        this.cargo_volume = cargo_volume;
    }
    public double getCargo_volume() {
        return cargo_volume;
    }

    public void setCargo_total_weight(double cargo_total_weight) {
        this.cargo_total_weight = cargo_total_weight;
    }
    public double getCargo_total_weight() {
        return cargo_total_weight;
    }
    public String getDelivery_count_total() {
        return delivery_count_total;
    }
    public void setDelivery_count_total(String delivery_count_total) {
        this.delivery_count_total = delivery_count_total;
    }
    public String getCategory_names() {
        return category_names;
    }
    public void setCategory_names(String category_names) {
        this.category_names = category_names;
    }
    public String getEnd_address() {
        return end_address;
    }
    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }
    public String getTotal_fee() {
        return total_fee;
    }
    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
    public String getReceive_addres_count() {
        return receive_addres_count;
    }
    public void setReceive_addres_count(String receive_addres_count) {
        this.receive_addres_count = receive_addres_count;
    }
    public String getSend_addres_count() {
        return send_addres_count;
    }
    public void setSend_addres_count(String send_addres_count) {
        this.send_addres_count = send_addres_count;
    }
    /**
     * Shown as is after a pickup-time label, so any date formatting must already be in the string.
     */
    public String getPlan_format_sendGoodtime() {
        return plan_format_sendGoodtime;
    }
    public void setPlan_format_sendGoodtime(String plan_format_sendGoodtime) {
        this.plan_format_sendGoodtime = plan_format_sendGoodtime;
    }

}
