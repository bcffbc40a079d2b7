/*
 * Joins the seven order operation interfaces under one abstract base for payment channels. A
 * subclass must supply its type, name and configuration. Any operation it does not override
 * returns a fresh, empty Feedback, and getPayChannel falls back to the pay type.
 */
package com.zalteren.supermarry.supermarry.payment.interfaces;

import android.content.Context;

import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.payment.bean.OrderInfo;
import com.zalteren.supermarry.supermarry.payment.bean.ResponseInfo;

public abstract class BasePay implements IMainPay, IAuthCodePay, IQueryOrder, ICancelOrder, ICloseOrder, IRefund, IQueryRefund {

    /**
     * 获取支付方式
     * @return
     */
    public abstract int getPayType();

    /**
     * 获取支付方式的名称
     * @return
     */
    public abstract String getPayName();

    /**
     * 获取支付渠道
     * @return
     */
    public int getPayChannel(){
        // A channel that does not override this reports its pay type as its channel, so both
        // getters return the same number.
        return getPayType();
    }

    /**
     * 获取英文名称
     * @return
     */
    public String getPayEnglishName() {
        // Both name getters give an empty string unless a subclass overrides them.
        return "";
    }
    /**
     * 获取中文名称
     * @return
     */
    public String getPayChineseName() {
        return "";
    }

    /**
     * 初始化配置，各个子类必须实现该方法！
     * @param context
     */
    public abstract void initConfigure(Context context);

    @Override
    public Feedback<ResponseInfo> QueryRefund(OrderInfo orderInfo) {
        // Each default below makes no request and builds a new Feedback, so an operation a
        // subclass leaves out yields an empty result rather than an error.
        return new Feedback<>();
    }

    @Override
    public Feedback<ResponseInfo> GetRefund(OrderInfo orderInfo) {
        return new Feedback<>();
    }

    @Override
    public Feedback<ResponseInfo> CloseOrder(OrderInfo orderInfo) {
        return new Feedback<>();
    }

    @Override
    public Feedback<ResponseInfo> CancelOrder(OrderInfo orderInfo) {
        return new Feedback<>();
    }

    @Override
    public Feedback<ResponseInfo> QueryOrder(OrderInfo orderInfo) {
        return new Feedback<>();
    }

    @Override
    public Feedback<ResponseInfo> GetBarPay(OrderInfo orderInfo) {
        return new Feedback<>();
    }

    @Override
    public Feedback<String> GetQRCode(OrderInfo orderInfo) {
        return new Feedback<>();
    }
}
