package com.zalteren.supermarry.supermarry.payment.JBackend.jbean;

import com.zalteren.supermarry.supermarry.model.Feedback;

/**
 * J 后台的返回外壳，与 Feedback 相同（status、code、message、data）。
 */
public class JFeedback<T> extends Feedback<T> {
}
