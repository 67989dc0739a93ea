/*
 * Holds a merchant's profile, fees, balance and ids, as filled from the network response and as
 * written to and read from preferences as JSON by AccountProvider.
 */
package com.drarivia.driver.bundles.account.module;

import com.garrinex.commonlib.base.BaseDto;

/**
 * 供应商信息
 */
public class MerchantInfo extends BaseDto {
    /**
     * This is the only field given a default, and the other strings start as null. Gson can bypass
     * field initializers when a class has no no-argument constructor, so a parsed object may still
     * hold null here.
     */
    private String call_phone = "";
    /**
     * Fees and balance are stored as float, so the amounts carry float rounding.
     */
    private float fee_in;
    private long company_id;
    private float balance;
    private float fee_out;
    private String province;
    private long group_id;
    private String city;
    private String is_valid;
    private long cost_mode_id;
    private String merchant_name;
    /**
     * This id forms the suffix of the preferences key that AccountProvider uses. Renaming the
     * field changes the JSON name, and changing its type changes which cached entry a lookup
     * matches.
     */
    private long merchant_id;
    private long order_num;

    /**
     * The only constructor requires call_phone, so the class has no no-argument constructor.
     */
    public MerchantInfo(String call_phone) {
        this.call_phone = call_phone;
    }

    public String getCall_phone() {
        return call_phone;
    }

    public void setCall_phone(String call_phone) {
        this.call_phone = call_phone;
    }

    public float getFee_in() {
        return fee_in;
    }

    public void setFee_in(float fee_in) {
        this.fee_in = fee_in;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getFee_out() {
        return fee_out;
    }

    public void setFee_out(float fee_out) {
        this.fee_out = fee_out;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public long getCost_mode_id() {
        return cost_mode_id;
    }

    public void setCost_mode_id(long cost_mode_id) {
        this.cost_mode_id = cost_mode_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public long getMerchant_id() {
        return merchant_id;
    }

    /**
     * Changing the id after saving does not move the cached entry, because saveAccount and
     * removeAccount use the id held at the time of the call.
     */
    public void setMerchant_id(long merchant_id) {
        this.merchant_id = merchant_id;
    }

    public long getOrder_num() {
        return order_num;
    }

    public void setOrder_num(long order_num) {
        this.order_num = order_num;
    }
}
