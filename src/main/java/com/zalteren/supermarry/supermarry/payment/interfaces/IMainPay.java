/*
 * Declares GetQRCode, the one operation here that returns a Feedback of String instead of
 * ResponseInfo; BasePay defaults it to empty.
 */
package com.zalteren.supermarry.supermarry.payment.interfaces;

import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.payment.bean.OrderInfo;

public interface IMainPay {

    /**
     * 扫码支付：获取二维码连接
     * @param orderInfo
     * @return
     */
    Feedback<String> GetQRCode(OrderInfo orderInfo);

}
