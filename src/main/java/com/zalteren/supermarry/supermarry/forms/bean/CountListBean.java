/*
 * Plain holder for one legend row of a report: the name of a payment type and its total. Both are
 * stored as strings.
 */
package com.zalteren.supermarry.supermarry.forms.bean;

/**
 * 报表图例的一行：支付方式和合计金额
 */
public class CountListBean {
    private String pay_type;    // 支付方式名称
    private String total;    // 合计金额

    public CountListBean() {
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
