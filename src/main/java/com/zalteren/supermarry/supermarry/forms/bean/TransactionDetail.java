/*
 * Wraps the data object of the transaction detail response in one public field.
 */
package com.zalteren.supermarry.supermarry.forms.bean;

/**
 * 交易详情接口的返回
 */
public class TransactionDetail {
    public TransactionDetailData data;
}
