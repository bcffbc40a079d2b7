/*
 * Wraps the data object of the credit information response in one public field.
 */
package com.zalteren.supermarry.supermarry.credit.bean;

/**
 * 授信信息接口的返回
 */
public class CreditInfo {
    public CreditInfoData data;
}
