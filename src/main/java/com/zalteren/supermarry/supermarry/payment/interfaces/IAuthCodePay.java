/*
 * Declares the single GetBarPay operation, which takes an order and answers with a Feedback
 * holding a ResponseInfo; BasePay defaults it to empty.
 */
package com.zalteren.supermarry.supermarry.payment.interfaces;

import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.payment.bean.OrderInfo;
import com.zalteren.supermarry.supermarry.payment.bean.ResponseInfo;

public interface IAuthCodePay {

    /**
     * 授权码支付
     * @param orderInfo 支付订单信息体
     * @return
     */
    Feedback<ResponseInfo> GetBarPay(OrderInfo orderInfo);
}
