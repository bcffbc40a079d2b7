/*
 * Member-card payment channel, kept as one lazily created instance, that gives the shared
 * A_POnePay requests pay type 14 and the label 会员卡. Its merchant code comes from the store_id
 * value, read through the Context that initConfigure stores.
 */
package com.zalteren.supermarry.supermarry.payment;

import android.content.Context;

import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

/**
 * 会员卡支付
 *
 */

class A_MemberPay extends A_POnePay {



    /**
     * 返回实例对象
     * @return
     */
    public static BasePay getInstance(){
        if (instance == null) {
            synchronized (A_MemberPay.class) {
                if (instance == null) {
                    instance = new A_MemberPay();
                }
            }
        }
        return instance;
    }

    @Override
    public int getPayType() {
        return 14;
    }

    @Override
    public String getPayName() {
        return "会员卡";
    }

    private static A_MemberPay instance;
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
        // This needs initConfigure to have run first. The base class sends this one value as
        // cashier and merchant_code, and as terminal_code in several requests.
        return TextUtil.getString(context, "store_id");
    }

    @Override
    protected String getAuthToken() {
        // The base class calls getAuthToken only when the pay type is 1, so with type 14 this
        // empty token is never read.
        return "";
    }

    @Override
    protected String getOtherParams() {
        // Null goes through the base class's TextUtil.isEmptry check, which decides what
        // otherParams carries.
        return null;
    }


}
