/*
 * Mutable holder for one row of a member's consumption record. Every column, including the amount
 * and the pay type, is stored as a string. It has a no-argument constructor and a getter and
 * setter for each field.
 */
package com.zalteren.supermarry.supermarry.home.bean;

/**
 * 会员消费记录的一行（本地库 MEMBER_CONSUME_DETAIL_INFO 查出）
 */
public class ConsumeDetailBean {
    private String order_sn;
    /**
     * The amount is text and must be parsed before any arithmetic.
     */
    private String total_money;
    /**
     * The pay type is the string "1" or "2". Compare it as text, unlike the int pay_type in
     * ConsumeDetailNetBean.
     */
    private String pay_type;    // 1 充值 2 消费
    private String transaction_date;    // 日期
    private String transaction_time;    // 时间戳

    public ConsumeDetailBean() {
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
}
