/*
 * Alipay payment channel whose pay type and label depend on the ALIPAY_PASSAGEWAY preference,
 * which is read again on every call, so a changed setting takes effect without a new instance. It
 * feeds the merchant code, auth token and extra parameters from stored preferences into the shared
 * A_POnePay requests. Each preference read uses the Context stored by initConfigure, so
 * initConfigure has to run before these methods.
 */
package com.zalteren.supermarry.supermarry.payment;

import android.content.Context;

import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;

/**
 * 支付宝支付，按配置的通道区分支付类型
 *
 */

public class A_WZAlipay extends A_POnePay {

    private static A_WZAlipay instance;

    /**
     * 返回实例对象
     * @return
     */
    public static BasePay getInstance(){
        if (instance == null) {
            synchronized (A_WZAlipay.class) {
                if (instance == null) {
                    instance = new A_WZAlipay();
                }
            }
        }
        return instance;
    }

    @Override
    public int getPayType() {
        // The passageway setting maps as follows: "4" gives 16, "5" gives 18, "1" and "2" both
        // give 1, and any other value, null included, gives 11. Type 1 matters to the base class,
        // which then sends getAuthToken() as otherParams when getOtherParams() is empty. Example:
        // setting "2" with no stored other params sends the stored auth token.
        int i = 1;
        if ("4".equals(PreferenceOperator.getContent(context, BaseContans.ALIPAY_PASSAGEWAY))) {
            i=16;
        }else if ("5".equals(PreferenceOperator.getContent(context, BaseContans.ALIPAY_PASSAGEWAY))) {
            //扫单-支付宝(新大陆)
            i=18;
        }else if ("2".equals(PreferenceOperator.getContent(context, BaseContans.ALIPAY_PASSAGEWAY))) {
            //移动-支付宝
            i=1;
        }else if ("1".equals(PreferenceOperator.getContent(context,BaseContans.ALIPAY_PASSAGEWAY))){
            //扫单-支付宝
            i=1;
        }else {
            //支付宝-微众
            i=11;
        }
        return i;
    }

    @Override
    public String getPayName() {
        // The label follows the same branch order as getPayType, so each pay type keeps its
        // matching label. "1" and "2" share the plain label.
        return "4".equals(PreferenceOperator.getContent(context, BaseContans.ALIPAY_PASSAGEWAY))?"支付宝(即富)": "5".equals(PreferenceOperator.getContent(context, BaseContans.ALIPAY_PASSAGEWAY)) ?"支付宝(新大陆)":"2".equals(PreferenceOperator.getContent(context,BaseContans.ALIPAY_PASSAGEWAY))?"支付宝":"1".equals(PreferenceOperator.getContent(context,BaseContans.ALIPAY_PASSAGEWAY))?"支付宝":"支付宝(微众)";
    }

    private Context context;

    @Override
    public void initConfigure(Context context) {
        this.context=context;
    }

    /**
     * 获取商户号
     *
     * @return
     */
    @Override
    public String getMerchantCode() {
        return PreferenceOperator.getContent(context,BaseContans.AliPay_PARTNER);
    }


    @Override
    protected String getAuthToken() {
        // The base class reads this only when the pay type is 1 and getOtherParams() is empty.
        return PreferenceOperator.getContent(context,BaseContans.AliPay_AUTHTOKEN);
    }

    @Override
    protected String getOtherParams() {
        return PreferenceOperator.getContent(context,BaseContans.AliPay_OTHERPARAMS);
    }
}
