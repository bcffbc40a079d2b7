/*
 * Holds one payment record of the report detail list as plain fields, with a no-argument
 * constructor, a full constructor and a getter and setter per field. Every value except id is a
 * String, including the amount, year and month, so any arithmetic or date handling is left to
 * callers. Date and time are kept as separate strings. id is a boxed Long, so it can stay null
 * until a row id is set.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

/**
 * 报表明细：一笔支付，按年月查询
 */
public class FormDetailInfo {
    private Long id;    // 表id(自增)
    private String form_detail_id;    // 明细标识
    private String order_sn;    // 订单号
    private String store;    // 门店id
    private String store_name;    // 门店名称
    private String total_money;    // 金额
    private String year;    // 年份
    private String month;    // 月份(01-12)
    private String transaction_date;    // 交易日期 yyyy-MM-dd
    private String transaction_time;    // 交易时间 HH:mm:ss

    public FormDetailInfo() {
    }

    /**
     * Arguments follow the field order; passing null for id keeps it null.
     */
    public FormDetailInfo(Long id, String form_detail_id, String order_sn, String store, String store_name, String total_money, String year, String month, String transaction_date, String transaction_time) {
        this.id = id;
        this.form_detail_id = form_detail_id;
        this.order_sn = order_sn;
        this.store = store;
        this.store_name = store_name;
        this.total_money = total_money;
        this.year = year;
        this.month = month;
        this.transaction_date = transaction_date;
        this.transaction_time = transaction_time;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getForm_detail_id() {
        return this.form_detail_id;
    }

    public void setForm_detail_id(String form_detail_id) {
        this.form_detail_id = form_detail_id;
    }

    public String getOrder_sn() {
        return this.order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getStore() {
        return this.store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStore_name() {
        return this.store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTotal_money() {
        return this.total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return this.month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTransaction_date() {
        return this.transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public String getTransaction_time() {
        return this.transaction_time;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }
}
