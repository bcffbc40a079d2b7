/*
 * Carries the customer, card and balance figures as eleven String fields, with a no-argument
 * constructor, two filling constructors and a getter and setter for each field. The two filling
 * constructors differ in coverage: the eight-argument one never sets general_integral, quota or
 * quota_surplus, so those three stay null unless their setters are called afterwards.
 */
package com.zalteren.supermarry.supermarry.model;

public class HomePageModel {
    /**
     * All amounts, counts and the month are kept as Strings, so no arithmetic or formatting
     * happens here and an unset field reads back as null.
     */
    private String customer;//客户名称
    private String current_month;//当前月份
    private String card_num;//卡号
    private String month_cost;//本月消费
    private String month_cost_num;//返利后金额
    private String money;//余额
    private String freeze_money;//冻结余额
    private String experience;//体验金
    private String general_integral;//普通积分
    private String quota;//总额度
    private String quota_surplus;//剩余额度

    /**
     * Leaves every field null. Callers fill it through the setters.
     */
    public HomePageModel(){
    }

    /**
     * Sets eight fields and leaves general_integral, quota and quota_surplus null. A reader of
     * those three getters must allow for null when the object came from this constructor.
     */
    public HomePageModel(String customer, String current_month, String card_num, String month_cost, String month_cost_num, String money, String freeze_money, String experience) {
        this.customer = customer;
        this.current_month = current_month;
        this.card_num = card_num;
        this.month_cost = month_cost;
        this.month_cost_num = month_cost_num;
        this.money = money;
        this.freeze_money = freeze_money;
        this.experience = experience;
    }

    /**
     * Parameter order differs from field order: experience is declared before general_integral but
     * is passed last, after quota_surplus. With eleven String parameters, a misplaced argument
     * compiles silently, so callers must follow this signature rather than the field list.
     */
    public HomePageModel(String customer, String current_month, String card_num, String month_cost, String month_cost_num, String money, String freeze_money, String general_integral, String quota, String quota_surplus, String experience) {
        this.customer = customer;
        this.current_month = current_month;
        this.card_num = card_num;
        this.month_cost = month_cost;
        this.month_cost_num = month_cost_num;
        this.money = money;
        this.freeze_money = freeze_money;
        this.general_integral = general_integral;
        this.quota = quota;
        this.quota_surplus = quota_surplus;
        this.experience = experience;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCurrent_month() {
        return current_month;
    }

    public void setCurrent_month(String current_month) {
        this.current_month = current_month;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getMonth_cost() {
        return month_cost;
    }

    public void setMonth_cost(String month_cost) {
        this.month_cost = month_cost;
    }

    public String getMonth_cost_num() {
        return month_cost_num;
    }

    public void setMonth_cost_num(String month_cost_num) {
        this.month_cost_num = month_cost_num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFreeze_money() {
        return freeze_money;
    }

    public void setFreeze_money(String freeze_money) {
        this.freeze_money = freeze_money;
    }

    public String getGeneral_integral() {
        return general_integral;
    }

    public void setGeneral_integral(String general_integral) {
        this.general_integral = general_integral;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getQuota_surplus() {
        return quota_surplus;
    }

    public void setQuota_surplus(String quota_surplus) {
        this.quota_surplus = quota_surplus;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }
}
