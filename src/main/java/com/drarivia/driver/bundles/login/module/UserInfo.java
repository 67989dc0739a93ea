/*
 * Carries the driver's account and earnings data returned by the login call and passed to
 * LoginUtil.saveUserInfo, with a getter and setter for every field and no other logic. The fields
 * fall into two groups: those with no initializer start as null or zero, and those with defaults
 * start as empty strings or 0.0. Only the second group never reads as null on a fresh instance.
 * Some fields are declared after the accessors that use them, which Java permits.
 */
package com.drarivia.driver.bundles.login.module;

import com.garrinex.commonlib.base.BaseDto;

public class UserInfo extends BaseDto{
    /**
     * can_receive is a String, not a boolean, so callers test its text rather than a true/false
     * value; it stays null until set.
     */
    private String can_receive;//是否有抢单权限
    /**
     * send_type is an int and reads 0 until set, while category is a String and reads null until
     * set.
     */
    private int send_type;//入职配送单类型
    private String category;//入职业务单类型

    /**
     * These identity and contact fields have no initializer, so each getter returns null until a
     * value is set.
     */
    private String driver_id;//司机ID
    private String partner_id;
    private String driver_name;//司机姓名
    private String link_tel;//司机电话
    private String platform_flag;//平台标识
    /**
     * The statistics below are primitives, so an unset value reads as 0 or 0.0 rather than null.
     */
    private double servicePoints;//服务积分
    private double todayIncome;//今日收益
    private int todayWaybill;//今日运单
    private double monthIncome;//月收益
    private int messageNum;//未读消息
    private double balance;//账户余额

    public String getCan_receive() {
        return can_receive;
    }

    public void setCan_receive(String can_receive) {
        this.can_receive = can_receive;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getLink_tel() {
        return link_tel;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPlatform_flag() {
        return platform_flag;
    }

    public void setPlatform_flag(String platform_flag) {
        this.platform_flag = platform_flag;
    }

    /**
     * Declared below the accessors above but still plain fields; unlike driver_name, these start
     * as empty strings.
     */
    private String bank_name = "";
    private String bank_account = "";
    private String IDCard = "";

    /**
     * income, todayIncome and monthIncome are three separate fields; setting one does not update
     * the others.
     */
    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    /**
     * Declared after its accessors, which is allowed because methods can refer to fields declared
     * anywhere in the class.
     */
    private double income = 0.0;

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    /**
     * order_num is stored apart from todayWaybill, and each has its own getter and setter.
     */
    private int order_num = 0;
    /**
     * In this block only authentication has no default, so it reads null until set, while the rest
     * read "" or 0.0.
     */
    private String authentication;
    private String call_phone = "";
    private String batch_bank_name = "";
    private String weixin_open_id = "";
    private String weixin_nick_name = "";
    private String weixin_user_pic = "";
    private double fee_change = 0.0;
    private double freeze_fee = 0.0;
    private double out_limit_money = 0.0;

    /**
     * Accessors only read or write their field; no checking, conversion or rounding happens here.
     */
    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public double getServicePoints() {
        return servicePoints;
    }

    public void setServicePoints(double servicePoints) {
        this.servicePoints = servicePoints;
    }

    public double getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(double todayIncome) {
        this.todayIncome = todayIncome;
    }

    public int getTodayWaybill() {
        return todayWaybill;
    }

    public void setTodayWaybill(int todayWaybill) {
        this.todayWaybill = todayWaybill;
    }

    public double getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(double monthIncome) {
        this.monthIncome = monthIncome;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getCall_phone() {
        return call_phone;
    }

    public void setCall_phone(String call_phone) {
        this.call_phone = call_phone;
    }

    public String getBatch_bank_name() {
        return batch_bank_name;
    }

    public void setBatch_bank_name(String batch_bank_name) {
        this.batch_bank_name = batch_bank_name;
    }

    public String getWeixin_open_id() {
        return weixin_open_id;
    }

    public void setWeixin_open_id(String weixin_open_id) {
        this.weixin_open_id = weixin_open_id;
    }

    public String getWeixin_nick_name() {
        return weixin_nick_name;
    }

    public void setWeixin_nick_name(String weixin_nick_name) {
        this.weixin_nick_name = weixin_nick_name;
    }

    public String getWeixin_user_pic() {
        return weixin_user_pic;
    }

    public void setWeixin_user_pic(String weixin_user_pic) {
        this.weixin_user_pic = weixin_user_pic;
    }

    /**
     * These doubles are stored as given; because double is binary floating point, a caller adding
     * 0.1 and 0.2 gets 0.30000000000000004, so sums show such rounding.
     */
    public double getFee_change() {
        return fee_change;
    }

    public void setFee_change(double fee_change) {
        this.fee_change = fee_change;
    }

    public double getFreeze_fee() {
        return freeze_fee;
    }

    public void setFreeze_fee(double freeze_fee) {
        this.freeze_fee = freeze_fee;
    }

    public double getOut_limit_money() {
        return out_limit_money;
    }

    /**
     * The argument is stored without range checks, so negative values are kept as passed.
     */
    public void setOut_limit_money(double out_limit_money) {
        this.out_limit_money = out_limit_money;
    }
}
