/*
 * Carries a new order's details as strings between Android components: setters or the no-arg
 * constructor fill it, writeToParcel flattens the eight fields, and CREATOR rebuilds it through
 * the Parcel constructor, as happens when NoticeOrderReceiver reads it from an intent extra. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.garrinex.commonlib.order;

import android.os.Parcel;
import android.os.Parcelable;

public class NewOrderBean implements Parcelable {

    /**
     * Every field is a String, so weights, volumes, counts and fees stay unparsed, and null values
     * survive the parcel round trip.
     */
    private String send_type;
    private String plan_format_sendGoodtime;
    private String start_address;
    private String end_address;
    private String cargo_total_weight;
    private String cargo_volume;
    private String delivery_count_total;
    private String total_fee;

    /**
     * Reads fields in the same order writeToParcel writes them; swapping two lines would silently
     * swap values, for example the start and end address.
     */
    public NewOrderBean(Parcel in) {
        send_type = in.readString();
        plan_format_sendGoodtime = in.readString();
        start_address = in.readString();
        end_address = in.readString();
        cargo_total_weight = in.readString();
        cargo_volume = in.readString();
        delivery_count_total = in.readString();
        total_fee = in.readString();
    }

    /**
     * Empty bean for building an order field by field through the setters.
     */
    public NewOrderBean() {
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getPlan_format_sendGoodtime() {
        return plan_format_sendGoodtime;
    }

    public void setPlan_format_sendGoodtime(String plan_format_sendGoodtime) {
        this.plan_format_sendGoodtime = plan_format_sendGoodtime;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getCargo_total_weight() {
        return cargo_total_weight;
    }

    public void setCargo_total_weight(String cargo_total_weight) {
        this.cargo_total_weight = cargo_total_weight;
    }

    public String getCargo_volume() {
        return cargo_volume;
    }

    public void setCargo_volume(String cargo_volume) {
        this.cargo_volume = cargo_volume;
    }

    public String getDelivery_count_total() {
        return delivery_count_total;
    }

    public void setDelivery_count_total(String delivery_count_total) {
        this.delivery_count_total = delivery_count_total;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(send_type);
        dest.writeString(plan_format_sendGoodtime);
        dest.writeString(start_address);
        dest.writeString(end_address);
        dest.writeString(cargo_total_weight);
        dest.writeString(cargo_volume);
        dest.writeString(delivery_count_total);
        dest.writeString(total_fee);
    }

    /**
     * Required by Parcelable so the platform can recreate the bean, for example in
     * Intent.getParcelableExtra.
     */
    public static final Creator<NewOrderBean> CREATOR = new Creator<NewOrderBean>() {
        @Override
        public NewOrderBean createFromParcel(Parcel in) {
            return new NewOrderBean(in);
        }

        @Override
        public NewOrderBean[] newArray(int size) {
            return new NewOrderBean[size];
        }
    };
}
