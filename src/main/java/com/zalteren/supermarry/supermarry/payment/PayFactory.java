/*
 * Maps a payment name to its shared channel instance, or to null when the name isn't known.
 */
package com.zalteren.supermarry.supermarry.payment;

import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;

public abstract class PayFactory {
    /**
     * One static field, overwritten on every call and shared by all callers.
     */
    private static BasePay instance;

    public PayFactory() {}

    public static BasePay getPay(String payName){
        // A String switch throws NullPointerException when payName is null.
        switch (payName){
            // Only the exact plain label matches, not the suffixed labels that
            // A_WZWeixinpay.getPayName can return.
            case "微信":
                instance = A_WZWeixinpay.getInstance();
                break;
            case "支付宝":
                instance = A_WZAlipay.getInstance();
                break;
            case "会员卡":
                instance = A_MemberPay.getInstance();
                break;

            // Unknown names clear the shared field and return null.
            default:
                instance = null;
                break;
        }
        return instance;
    }

}
