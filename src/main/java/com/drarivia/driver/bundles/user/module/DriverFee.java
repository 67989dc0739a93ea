/*
 * Holds one fee record for a driver's waybill: the settled amount and its parts (carriage,
 * upstairs, install and other fees), payment status, times, remarks, bank name and payment number.
 * It is a plain bean, and nothing here derives fee_change or fee_happend from the component fees,
 * so whatever fills the record decides how they relate. MonthIncludeAdapter shows create_time,
 * is_check, waybil_no and fee_change for each record in the monthly list.
 */
package com.drarivia.driver.bundles.user.module;

/**
 * @ClassName: DriverFee
 */
public class DriverFee {
    private String waybil_no;//运单号
    /**
     * A long, so it reads 0 when absent rather than null.
     */
    private long driver_fee_id;//运单入账费用id
    /**
     * Numeric here, while BUserOrder keeps its own fee_change as a String. The adapter prints it
     * after a currency sign by string concatenation, so 100 shows as "￥100.0".
     */
    private double fee_change;//结款金额
    private String fee_mark;//结款说明
    private String pay_mark;//付款说明
    private String is_pay;//是否付款
    private String pay_time;//付款时间
    private String create_time;//结款时间

    private double carriage_fee;//运费
    private double upstairs_fee;//上楼费
    private double add_fee;//其他费用

    /**
     * This field and payto_name start as empty strings rather than null, so a fresh record returns
     * "" from their getters.
     */
    private String fee_type = "";// 费用类型
    private String payto_name = "";// 付款方
    private double install_fee;//安装费
    private double fee_happend;//结款总费用

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public double getCarriage_fee() {
        return carriage_fee;
    }

    public void setCarriage_fee(double carriage_fee) {
        this.carriage_fee = carriage_fee;
    }

    public double getUpstairs_fee() {
        return upstairs_fee;
    }

    public void setUpstairs_fee(double upstairs_fee) {
        this.upstairs_fee = upstairs_fee;
    }

    public double getAdd_fee() {
        return add_fee;
    }

    public void setAdd_fee(double add_fee) {
        this.add_fee = add_fee;
    }

    public double getFee_change() {
        return fee_change;
    }

    public void setFee_change(double fee_change) {
        this.fee_change = fee_change;
    }

    /**
     * Declared among the accessors; like pay_no and is_check below it has no initializer, so it
     * reads null until set.
     */
    private String bank_name;

    private String pay_no;

    private String is_check;//是否已核对


    public long getDriver_fee_id() {
        return driver_fee_id;
    }

    public void setDriver_fee_id(long driver_fee_id) {
        this.driver_fee_id = driver_fee_id;
    }

    public String getWaybil_no() {
        return waybil_no;
    }

    public void setWaybil_no(String waybil_no) {
        this.waybil_no = waybil_no;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }


    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public double getFee_happend() {
        return fee_happend;
    }

    public void setFee_happend(double fee_happend) {
        this.fee_happend = fee_happend;
    }

    public double getInstall_fee() {
        return install_fee;
    }

    public void setInstall_fee(double install_fee) {
        this.install_fee = install_fee;
    }

    public String getPay_mark() {
        return pay_mark;
    }

    public void setPay_mark(String pay_mark) {
        this.pay_mark = pay_mark;
    }
    public String getFee_mark() {
        return fee_mark;
    }

    public void setFee_mark(String fee_mark) {
        this.fee_mark = fee_mark;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getPayto_name() {
        return payto_name;
    }

    public void setPayto_name(String payto_name) {
        this.payto_name = payto_name;
    }

}
