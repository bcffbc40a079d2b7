/*
 * Supplies the WeChat payment channel as one shared, lazily built instance. Its type code, display
 * name, merchant code and extra parameters all come from stored preferences, read through the
 * Context saved by initConfigure. Call initConfigure first: until then the getters pass a null
 * context to PreferenceOperator.
 */
package com.zalteren.supermarry.supermarry.payment;

import android.content.Context;

import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;

public class A_WZWeixinpay extends A_POnePay{

    private static A_WZWeixinpay instance;

    private Context context;

    /**
     * Builds the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static BasePay getInstance(){
        if (instance == null)
            synchronized (A_WZWeixinpay.class){
                if (instance == null)
                    instance = new A_WZWeixinpay();
            }
        return instance;
    }

    @Override
    public int getPayType() {
        // Maps the stored passageway to a type code: "4" gives 17, "5" gives 19, "2" or "1" gives
        // 2, and any other value, unset included, gives 12. For example, a stored "1" fails the
        // first two tests and returns 2. The preference may be read up to four times per call.
        return "4".equals(PreferenceOperator.getContent(context, BaseContans.WEIXINPAY_PASSAGEWAY))
                ? 17
                : "5".equals(PreferenceOperator.getContent(context, BaseContans.WEIXINPAY_PASSAGEWAY))
                ? 19
                : "2".equals(PreferenceOperator.getContent(context, BaseContans.WEIXINPAY_PASSAGEWAY))
                || "1".equals(PreferenceOperator.getContent(context, BaseContans.WEIXINPAY_PASSAGEWAY))
                ? 2 : 12;
    }

    @Override
    public String getPayName() {
        // Follows the same branches as getPayType. "1" and "2" both give the plain label, and
        // anything not matched falls to the last label.
        return "4".equals(PreferenceOperator.getContent(context, BaseContans.WEIXINPAY_PASSAGEWAY))
                ? "微信(即富)"
                : "5".equals(PreferenceOperator.getContent(context, BaseContans.WEIXINPAY_PASSAGEWAY))
                ? "微信(新大陆)"
                : "2".equals(PreferenceOperator.getContent(context, BaseContans.WEIXINPAY_PASSAGEWAY))
                ? "微信" : "1".equals(PreferenceOperator.getContent(context, BaseContans.WEIXINPAY_PASSAGEWAY))
                ? "微信" : "微信(微众)";
    }

    @Override
    public void initConfigure(Context context) {
        // Keeps the context for every later preference read, so it must be set before the getters
        // run.
        this.context = context;
    }

    @Override
    public String getMerchantCode() {
        return PreferenceOperator.getContent(context, BaseContans.WeixinPay_SUBMCHID);
    }

    @Override
    protected String getAuthToken() {
        // This channel supplies no auth token and returns an empty string in its place.
        return "";
    }

    @Override
    protected String getOtherParams() {
        return PreferenceOperator.getContent(context, BaseContans.WeixinPay_OTHERPARAMS);
    }
}
