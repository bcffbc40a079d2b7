/*
 * Mirrors the nested shape of a prepayment-order list reply: the outer object holds data, which
 * holds prePaymentList, whose entries are PrePaymentListBean. No class here has setters, so fields
 * are set only through reflection. A missing level reads as null, so callers must null-check
 * getData() and getPrePaymentList() before iterating.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import java.util.List;

/**
 * 预支付订单列表接口的返回
 */
public class PrePaymentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PrePaymentListBean> prePaymentList;

        public List<PrePaymentListBean> getPrePaymentList() {
            return prePaymentList;
        }

        public static class PrePaymentListBean {
            private String orderSn;
            private String qrcode;
            private long generateTime;    // 生成时间
            private int payType;
            private String transactionId;
            /**
             * Held as a double, so decimal amounts such as 0.1 are not stored exactly.
             */
            private double totalAmount;    // 金额
            private int store;
            private String storeName;
            /**
             * Only 0 and 1 have a stated meaning; other values are passed through uninterpreted,
             * and an absent field reads as 0.
             */
            private int status;    // 0 待支付 1 支付中

            public String getOrderSn() {
                return orderSn;
            }

            public String getQrcode() {
                return qrcode;
            }

            public long getGenerateTime() {
                return generateTime;
            }

            public int getPayType() {
                return payType;
            }

            public String getTransactionId() {
                return transactionId;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public int getStore() {
                return store;
            }

            public String getStoreName() {
                return storeName;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
