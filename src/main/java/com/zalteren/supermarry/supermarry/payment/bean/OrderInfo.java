/*
 * Mutable parameter bag for one payment order, covering pay, refund and cancel fields; a caller
 * sets only what the operation needs, and the rest stay null or 0. toString lists every field
 * except the Context.
 */
package com.zalteren.supermarry.supermarry.payment.bean;

import android.content.Context;

/**
 * 一笔收款订单的参数，交给 BasePay 的各个接口。
 */
public class OrderInfo {
    /**
     * Amounts are kept as text in yuan, so they pass through as given, with no numeric checks
     * here.
     */
    private String money;           // 金额(元)
    private String out_trade_no;    // 商户订单号
    private String order_sn;        // 流水号
    private String subject;         // 订单标题
    /**
     * The Context has a setter but no getter here and is left out of toString.
     */
    private Context context;
    private String refund_amount;   // 退款金额(元)
    private String refund_no;       // 退款单号
    private String cancel_no;       // 撤销单号
    /**
     * Defaults to 0, the QR-code mode, when it is never set.
     */
    private int payStyle;           // 0 主扫(二维码) 1 被扫(付款码)
    private String authCode;        // 付款码

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    /**
     * subject has a setter but no getter, so it shows up only through toString.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    /**
     * refund_no is likewise write-only here apart from toString.
     */
    public void setRefund_no(String refund_no) {
        this.refund_no = refund_no;
    }

    public String getCancel_no() {
        return cancel_no;
    }

    public void setCancel_no(String cancel_no) {
        this.cancel_no = cancel_no;
    }

    public int getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(int payStyle) {
        this.payStyle = payStyle;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "money='" + money + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", subject='" + subject + '\'' +
                ", refund_amount='" + refund_amount + '\'' +
                ", refund_no='" + refund_no + '\'' +
                ", cancel_no='" + cancel_no + '\'' +
                ", payStyle=" + payStyle +
                ", authCode='" + authCode + '\'' +
                '}';
    }
}
