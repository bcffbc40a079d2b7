/*
 * Mutable holder for the amount and pay-type code of one arrival push; toString prints both
 * numbers.
 */
package com.zalteren.supermarry.supermarry.service.bean;

/**
 * 到账推送（XMPP 消息体的 JSON）：金额(分)和支付方式
 */
public class PushBean {

    /**
     * A whole number of cents keeps amounts exact: 1999 means 19.99.
     */
    private long money;     // 金额，单位分
    private int payType;    // 支付方式

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        return "PushBean{money=" + money + ", payType=" + payType + '}';
    }
}
