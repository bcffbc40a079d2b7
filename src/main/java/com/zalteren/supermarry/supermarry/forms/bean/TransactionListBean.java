/*
 * Mutable holder for one transaction row. Every column, including amounts, fee, date and time, is
 * stored as a string. A no-argument constructor and a getter and setter for each field let a row
 * be filled one column at a time.
 */
package com.zalteren.supermarry.supermarry.forms.bean;

/**
 * 交易流水的一行（本地库 TRANSACTION_NEW_RECORD 查出）
 */
public class TransactionListBean {
    private String order_sn;    // 订单号
    /**
     * The amount is text, so it must be parsed before it is summed or compared numerically.
     * Compared as strings, "10" sorts before "9".
     */
    private String total_money;    // 金额
    private String pay_type;    // 支付类型
    /**
     * A fixed-width yyyy-MM-dd date sorts correctly as plain text.
     */
    private String transaction_date;    // 日期 yyyy-MM-dd
    private String transaction_time;    // 时间
    /**
     * Status and type codes are strings, so compare them with equals and not with ==.
     */
    private String pay_status;    // 支付状态
    private String card_trade_type;    // 银行卡/储值卡交易类型
    private String poundage;    // 手续费

    public TransactionListBean() {
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public String getTransaction_time() {
        return transaction_time;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getCard_trade_type() {
        return card_trade_type;
    }

    public void setCard_trade_type(String card_trade_type) {
        this.card_trade_type = card_trade_type;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }
}
