/*
 * Holds a status, a code and a message with a DataBean of totals, which in turn holds a DetailBean
 * of per-channel counts and incomes. All three levels are plain mutable objects with private
 * fields and a getter and setter for each, so nothing is computed here. Every value, including
 * those whose names suggest they follow from others, is only what was last set. Unset numbers read
 * as 0 or 0.0, and unset objects read as null. Unlike most beans in this package, it implements no
 * Parcelable, so it cannot be put into an Intent or Bundle as an object.
 */
package com.zalteren.supermarry.supermarry.home.bean;

public class MyChartBean {

    /**
     * status and code are independent ints; nothing here links them, and both read 0 until set.
     */
    private int status;
    private int code;
    private String message;
    /**
     * Null until setData is called, so a chain such as getData().getDetail() must check each level
     * before use.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored reference rather than a copy, so changes made through the returned
     * DataBean are seen by every holder of this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Setters replace fields outright, and setData(null) drops the whole totals tree.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean needs no outer MyChartBean and can be built and filled on its
     * own.
     */
    public static class DataBean {

        /**
         * Order and record totals are ints, so they cannot hold values above 2147483647.
         */
        private int total_orders;
        private int total_records;
        /**
         * Money amounts are doubles, so sums computed by callers carry binary rounding (0.1 + 0.2
         * gives 0.30000000000000004) and need rounding before display.
         */
        private double total_income;
        private double total_refund;
        /**
         * total_preferential is held as an int, unlike the neighbouring amounts, so any value set
         * here has no fractional part.
         */
        private int total_preferential;
        /**
         * Stored as given; nothing here derives it from total_income and total_refund. With 100.0
         * and 20.0 set, this still reads 0.0 until setActual_income is called.
         */
        private double actual_income;
        private double total_nopay;
        /**
         * Breakdown object that stays null until setDetail is called.
         */
        private DetailBean detail;
        private int total_refund_orders;
        private int total_refund_records;
        /**
         * A count field stored as an int, set and read only through its own accessor pair.
         */
        private int total_menber_num;
        /**
         * Also stored rather than computed. With total_income 90.0 and total_orders 3, it stays
         * 0.0 unless a caller sets 30.0.
         */
        private double unit_price;
        private int total_goods_num;
        private int total_recharge_num;
        private double total_card_transaction_money;
        private double total_giving_money;
        private double total_recharge;
        private double total_card_refund;
        private int total_card_refund_num;
        private int total_card_transaction_num;
        /**
         * Like the amounts above, these two doubles default to 0.0 and have their accessors placed
         * first; method order carries no meaning, since each accessor touches only its own field.
         */
        private double total_poundage;
        private double total_remain_money;

        public double getTotal_poundage() {
            return total_poundage;
        }

        public void setTotal_poundage(double total_poundage) {
            this.total_poundage = total_poundage;
        }

        public double getTotal_remain_money() {
            return total_remain_money;
        }

        public void setTotal_remain_money(double total_remain_money) {
            this.total_remain_money = total_remain_money;
        }

        /**
         * Setters assign without range checks, so negative, NaN or infinite amounts are kept
         * exactly as given.
         */
        public void setTotal_orders(int total_orders) {
            this.total_orders = total_orders;
        }

        public void setTotal_records(int total_records) {
            this.total_records = total_records;
        }

        public void setTotal_income(double total_income) {
            this.total_income = total_income;
        }

        public void setTotal_refund(double total_refund) {
            this.total_refund = total_refund;
        }

        public void setTotal_preferential(int total_preferential) {
            this.total_preferential = total_preferential;
        }

        public void setActual_income(double actual_income) {
            this.actual_income = actual_income;
        }

        public void setTotal_nopay(double total_nopay) {
            this.total_nopay = total_nopay;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public void setTotal_refund_orders(int total_refund_orders) {
            this.total_refund_orders = total_refund_orders;
        }

        public void setTotal_refund_records(int total_refund_records) {
            this.total_refund_records = total_refund_records;
        }

        public void setTotal_menber_num(int total_menber_num) {
            this.total_menber_num = total_menber_num;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }

        public void setTotal_goods_num(int total_goods_num) {
            this.total_goods_num = total_goods_num;
        }

        public void setTotal_recharge_num(int total_recharge_num) {
            this.total_recharge_num = total_recharge_num;
        }

        public void setTotal_card_transaction_money(double total_card_transaction_money) {
            this.total_card_transaction_money = total_card_transaction_money;
        }

        public void setTotal_giving_money(double total_giving_money) {
            this.total_giving_money = total_giving_money;
        }

        public void setTotal_recharge(double total_recharge) {
            this.total_recharge = total_recharge;
        }

        public void setTotal_card_refund(double total_card_refund) {
            this.total_card_refund = total_card_refund;
        }

        public void setTotal_card_refund_num(int total_card_refund_num) {
            this.total_card_refund_num = total_card_refund_num;
        }

        public void setTotal_card_transaction_num(int total_card_transaction_num) {
            this.total_card_transaction_num = total_card_transaction_num;
        }

        /**
         * Getters return the raw field. A primitive getter never yields null, so a total that was
         * never set and a real zero look the same to callers.
         */
        public int getTotal_orders() {
            return total_orders;
        }

        public int getTotal_records() {
            return total_records;
        }

        public double getTotal_income() {
            return total_income;
        }

        public double getTotal_refund() {
            return total_refund;
        }

        public int getTotal_preferential() {
            return total_preferential;
        }

        public double getActual_income() {
            return actual_income;
        }

        public double getTotal_nopay() {
            return total_nopay;
        }

        /**
         * Returns the shared DetailBean reference, or null if none was set.
         */
        public DetailBean getDetail() {
            return detail;
        }

        /**
         * Refund counts are separate from total_orders and total_records; nothing here keeps them
         * no larger than those totals.
         */
        public int getTotal_refund_orders() {
            return total_refund_orders;
        }

        public int getTotal_refund_records() {
            return total_refund_records;
        }

        public int getTotal_menber_num() {
            return total_menber_num;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public int getTotal_goods_num() {
            return total_goods_num;
        }

        public int getTotal_recharge_num() {
            return total_recharge_num;
        }

        /**
         * Card transaction money and count are separate fields with no check that they agree, for
         * example a count of 0 with a non-zero amount.
         */
        public double getTotal_card_transaction_money() {
            return total_card_transaction_money;
        }

        public double getTotal_giving_money() {
            return total_giving_money;
        }

        public double getTotal_recharge() {
            return total_recharge;
        }

        public double getTotal_card_refund() {
            return total_card_refund;
        }

        public int getTotal_card_refund_num() {
            return total_card_refund_num;
        }

        public int getTotal_card_transaction_num() {
            return total_card_transaction_num;
        }

        /**
         * Static nested holder of twenty-two double values: eight order-count fields, eight
         * matching actual-income fields and six further income fields. It is built and filled
         * independently of DataBean and attached through setDetail.
         */
        public static class DetailBean {

            /**
             * The order-count fields are doubles, so whole counts come back as values like 3.0 and
             * need converting before use as integers or in text.
             */
            private double alipay_orders_num;//支付宝
            private double weixin_orders_num;//微信
            private double qqWallet_orders_num;//qq钱包
            private double bankCard_orders_num;//银行卡（附网页收银）
            private double jd_orders_num;//京东钱包
            private double integration_orders_num;//自定义积分
            private double memberCard_orders_num;//储值卡
            private double cash_orders_num;//现金
            /**
             * Each actual-income field pairs by prefix with an orders_num field above, but nothing
             * here ties the two or checks that one is zero when the other is.
             */
            private double alipay_actual_income;
            private double weixin_actual_income;
            private double qqWallet_actual_income;
            private double bankCard_actual_income;
            private double jd_actual_income;
            private double integration_actual_income;
            private double memberCard_actual_income;
            private double cash_actual_income;
            /**
             * These six income fields have no matching count field; only an amount is kept for
             * them.
             */
            private double applePay_income;
            private double zhongAn_income;
            private double baidu_income;
            private double kuaiQian_income;
            private double elm_income;
            private double other_income;

            /**
             * Setters assign directly, so negative, NaN or infinite values pass through unchanged.
             */
            public void setAlipay_orders_num(double alipay_orders_num) {
                this.alipay_orders_num = alipay_orders_num;
            }

            public void setWeixin_orders_num(double weixin_orders_num) {
                this.weixin_orders_num = weixin_orders_num;
            }

            public void setQqWallet_orders_num(double qqWallet_orders_num) {
                this.qqWallet_orders_num = qqWallet_orders_num;
            }

            public void setBankCard_orders_num(double bankCard_orders_num) {
                this.bankCard_orders_num = bankCard_orders_num;
            }

            public void setJd_orders_num(double jd_orders_num) {
                this.jd_orders_num = jd_orders_num;
            }

            public void setIntegration_orders_num(double integration_orders_num) {
                this.integration_orders_num = integration_orders_num;
            }

            public void setMemberCard_orders_num(double memberCard_orders_num) {
                this.memberCard_orders_num = memberCard_orders_num;
            }

            public void setCash_orders_num(double cash_orders_num) {
                this.cash_orders_num = cash_orders_num;
            }

            public void setAlipay_actual_income(double alipay_actual_income) {
                this.alipay_actual_income = alipay_actual_income;
            }

            public void setWeixin_actual_income(double weixin_actual_income) {
                this.weixin_actual_income = weixin_actual_income;
            }

            public void setQqWallet_actual_income(double qqWallet_actual_income) {
                this.qqWallet_actual_income = qqWallet_actual_income;
            }

            public void setBankCard_actual_income(double bankCard_actual_income) {
                this.bankCard_actual_income = bankCard_actual_income;
            }

            public void setJd_actual_income(double jd_actual_income) {
                this.jd_actual_income = jd_actual_income;
            }

            public void setIntegration_actual_income(double integration_actual_income) {
                this.integration_actual_income = integration_actual_income;
            }

            public void setMemberCard_actual_income(double memberCard_actual_income) {
                this.memberCard_actual_income = memberCard_actual_income;
            }

            public void setCash_actual_income(double cash_actual_income) {
                this.cash_actual_income = cash_actual_income;
            }

            public void setApplePay_income(double applePay_income) {
                this.applePay_income = applePay_income;
            }

            public void setZhongAn_income(double zhongAn_income) {
                this.zhongAn_income = zhongAn_income;
            }

            public void setBaidu_income(double baidu_income) {
                this.baidu_income = baidu_income;
            }

            public void setKuaiQian_income(double kuaiQian_income) {
                this.kuaiQian_income = kuaiQian_income;
            }

            public void setElm_income(double elm_income) {
                this.elm_income = elm_income;
            }

            public void setOther_income(double other_income) {
                this.other_income = other_income;
            }

            /**
             * Getters return 0.0 for any field never set, which callers cannot tell apart from a
             * real zero.
             */
            public double getAlipay_orders_num() {
                return alipay_orders_num;
            }

            public double getWeixin_orders_num() {
                return weixin_orders_num;
            }

            public double getQqWallet_orders_num() {
                return qqWallet_orders_num;
            }

            public double getBankCard_orders_num() {
                return bankCard_orders_num;
            }

            public double getJd_orders_num() {
                return jd_orders_num;
            }

            public double getIntegration_orders_num() {
                return integration_orders_num;
            }

            public double getMemberCard_orders_num() {
                return memberCard_orders_num;
            }

            public double getCash_orders_num() {
                return cash_orders_num;
            }

            public double getAlipay_actual_income() {
                return alipay_actual_income;
            }

            public double getWeixin_actual_income() {
                return weixin_actual_income;
            }

            public double getQqWallet_actual_income() {
                return qqWallet_actual_income;
            }

            public double getBankCard_actual_income() {
                return bankCard_actual_income;
            }

            public double getJd_actual_income() {
                return jd_actual_income;
            }

            public double getIntegration_actual_income() {
                return integration_actual_income;
            }

            public double getMemberCard_actual_income() {
                return memberCard_actual_income;
            }

            public double getCash_actual_income() {
                return cash_actual_income;
            }

            /**
             * Accessors for the six unpaired income fields follow the same read-only-field pattern
             * as the rest.
             */
            public double getApplePay_income() {
                return applePay_income;
            }

            public double getZhongAn_income() {
                return zhongAn_income;
            }

            public double getBaidu_income() {
                return baidu_income;
            }

            public double getKuaiQian_income() {
                return kuaiQian_income;
            }

            public double getElm_income() {
                return elm_income;
            }

            public double getOther_income() {
                return other_income;
            }
        }
    }
}
