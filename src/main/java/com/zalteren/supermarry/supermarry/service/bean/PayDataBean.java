/*
 * Mutable holder for one received-payment row, with matching setters and getters for the order id,
 * pay type, amount and time.
 */
package com.zalteren.supermarry.supermarry.service.bean;

/**
 * 一笔到账订单（表 one_pay 的一行）
 */
public class PayDataBean {
    private String orderId;     // 订单号
    private String payType;     // 支付方式
    /**
     * A float keeps about seven significant digits, so an amount like 123456.78 is stored as
     * 123456.78125.
     */
    private float totalAmount;  // 金额
    private long payTime;       // 支付时间，毫秒

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
