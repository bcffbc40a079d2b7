/*
 * Carries the result of one payment call as plain String fields and implements the abstract
 * accessors declared by ResponseInfo, so callers can read any payment result through that base
 * type. Setters store values as given. The inherited setActualMoney and getActualMoney go through
 * setMoney and getMoney, so they read and write money.
 */
package com.zalteren.supermarry.supermarry.payment.bean;

/**
 * QQ钱包支付   返回参数
 *
 */
public class OnePayResponse extends ResponseInfo {

    private String out_trade_no;// 商户系统内部的订单号
    private String order_sn;// 订单号
    /**
     * Starts as an empty string, as does pay_type_describe, so their getters return "" rather than
     * null until set; every other field starts null.
     */
    private String pay_type = "";// 支付类型
    private String pay_type_describe = "";// 支付类型描述
    /**
     * Amounts are Strings and are never parsed here, so their format is whatever the setter
     * received.
     */
    private String money;// 总金额
    private String actual_money;
    private String subject;// 商品名称
    private String refund_no;// 商户退款单号
    private String refund_amount;// 退款金额
    private String account;// 支付帐号
    private String payTime;// 付款时间
    private String resultMsg;// 信息提示
    /**
     * transactionId and transactionId1 are two separate values; nothing here copies one into the
     * other or falls back between them.
     */
    private String transactionId;//平台交易码
    private String transactionId1;//京东支付交易码


    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionId1(String transactionId1) {
        this.transactionId1 = transactionId1;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionId1() {
        return transactionId1;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }


    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type_describe() {
        return pay_type_describe;
    }

    public void setPay_type_describe(String pay_type_describe) {
        this.pay_type_describe = pay_type_describe;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRefund_no() {
        return refund_no;
    }

    public void setRefund_no(String refund_no) {
        this.refund_no = refund_no;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }


    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null fields show as "null". transactionId,
        // transactionId1 and actual_money are not included.
        return "QQWalletPayResponse [out_trade_no=" + out_trade_no
                + ", order_sn=" + order_sn
                + ", pay_type=" + pay_type
                + ", pay_type_describe=" + pay_type_describe
                + ", money=" + money
                + ", subject=" + subject
                + ", refund_no=" + refund_no
                + ", refund_amount=" + refund_amount
                + ", account=" + account
                + ", payTime=" + payTime
                + ", resultMsg=" + resultMsg + "]";
    }


}
