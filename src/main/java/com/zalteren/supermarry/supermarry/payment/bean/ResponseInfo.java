package com.zalteren.supermarry.supermarry.payment.bean;

/**
 * 响应 信息
 *
 */

public abstract class ResponseInfo {

    // 获取 商户订单号
    public abstract String getOut_trade_no();

    // 设置商户订单号
    public abstract void setOut_trade_no(String out_trade_no);

    // 获取 订单号
    public abstract String getOrder_sn();

    // 设置订单号
    public abstract void setOrder_sn(String order_sn);

    // 获取 支付类型
    public abstract String getPay_type();

    // 设置支付类型
    public abstract void setPay_type(String pay_type);

    // 获取 支付类型描述
    public abstract String getPay_type_describe();

    // 设置支付类型描述
    public abstract void setPay_type_describe(String pay_type_describe);

    // 获取 金额
    public abstract String getMoney();

    /**
     * Alias for setMoney: setActualMoney("9.50") makes getMoney() return "9.50". There is no
     * separate actual amount in this type, so whichever of the two setters runs last wins.
     */
    public void setActualMoney(String actual_money) {
        this.setMoney(actual_money);
    }

    /**
     * Returns the same value as getMoney(), whichever setter stored it.
     */
    public String getActualMoney() {
        return getMoney();
    }

    // 设置金额
    public abstract void setMoney(String money);

    // 获取 标题
    public abstract String getSubject();

    // 设置 标题
    public abstract void setSubject(String subject);

    // 获取 商户退款单号
    public abstract String getRefund_no();

    // 设置 商户退款单号
    public abstract void setRefund_no(String refund_no);

    // 获取 退款金额
    public abstract String getRefund_amount();

    // 设置 退款金额
    public abstract void setRefund_amount(String refund_amount);

    // 获取 支付帐号
    public abstract String getAccount();

    // 设置 支付帐号
    public abstract void setAccount(String account);

    // 获取 付款时间
    public abstract String getPayTime();

    // 设置 付款时间
    public abstract void setPayTime(String payTime);

    // 获取 信息提示
    public abstract String getResultMsg();

    // 设置 信息提示
    public abstract void setResultMsg(String resultMsg);

    //获取 平台交易码
    public abstract String getTransactionId();

    //设置 平台交易码
    public abstract void setTransactionId(String transactionId);

    //获取 京东支持交易码
    public abstract String getTransactionId1();

    //设置 京东支持交易码
    public abstract void setTransactionId1(String transactionId1);

}
