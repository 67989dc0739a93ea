/*
 * Carries a driver's income summary: an income total for the period, an order count and today's
 * income. MonthIncludeActivity shows income and todayIncome as labels once the month summary
 * request returns.
 */
package com.drarivia.driver.bundles.user.module;

public class BillMonthInfo {
    private double income;
    private int order_num;
    private double todayIncome;

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }
    public int getOrder_num() {
        return order_num;
    }
    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public double getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(double todayIncome) {
        this.todayIncome = todayIncome;
    }
}
