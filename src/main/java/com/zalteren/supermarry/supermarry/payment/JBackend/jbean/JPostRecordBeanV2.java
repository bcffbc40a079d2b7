/*
 * Holds one trade record that Gson serializes for upload, with field names used as the JSON keys.
 * Store, cashier, transaction time and terminal serial are captured when an instance is built. The
 * five-argument constructor builds a completed or refund record from string inputs. It converts
 * the amount from yuan to fen, picks the statuses from trade_type, and adds a single
 * TransactionRecordBean. The nested beans hold payment lines, discount details and goods details.
 */
package com.zalteren.supermarry.supermarry.payment.JBackend.jbean;

import android.os.Build;

import com.zalteren.supermarry.supermarry.payment.JBackend.JStoreInfo;

import java.util.ArrayList;
import java.util.List;

public class JPostRecordBeanV2 {
    private String order_sn;//担保订单号
    private int total_money; //订单总金额（以分为单位，商家后台会默认除以100）
    private int actual_money; //订单实收金额（以分为单位，商家后台会默认除以100）
    private int nopay_money;//优惠卷金额 （以分为单位，商家后台会默认除以100）
    private int preferential_money;//积分优惠金额（以分为单位，商家后台会默认除以100）
    /**
     * Read from JStoreInfo when the object is constructed, so the store data must already be in
     * place. Changes to JStoreInfo afterwards don't reach existing records.
     */
    private String store = JStoreInfo.getJStore();//门店id


    /**
     * Like store, this is fixed when the object is built.
     */
    private int cashier = JStoreInfo.getJcashier() ;//收银员ID
    /**
     * Not tied to trade_goods_detail: setting that bean leaves this flag at 0 unless it is set
     * too.
     */
    private int has_goods_detail = 0; //是否有商品明细（1是，其他不是）
    /**
     * Milliseconds since the epoch, taken at construction and not at upload.
     */
    private long transaction_time = System.currentTimeMillis();//交易时间（默认当前时间）
    /**
     * The five-argument constructor only ever produces 4 or 5 here.
     */
    private int trade_status;//交易状态（1收单，2付款中，3失败，4成功 5退款（前面状态为退款））
    //业务参数
    private String sales_user; //acct
    private String sales_user_name;
    private String company_no;
    private String store_province;
    private String store_city;
    private String store_name;
    private String store_no;
    private String member_mobile;
    private int is_use_store_card;
    private int order_type = 0;
    /**
     * Null after the no-argument constructor. Only the five-argument constructor fills it.
     */
    private List<TransactionRecordBean> transaction_record_list;
    /**
     * Left null unless set. By default Gson leaves null fields out of the JSON rather than writing
     * null.
     */
    private TradePreferentialBean trade_preferential;
    private TradeGoodsDetailBean trade_goods_detail;

    /**
     * Defaults to "" so the key is always sent as an empty string instead of being left out as
     * null.
     */
    private String old_cashier = "";
    /**
     * The device serial, read once at construction.
     */
    private String terminal_sn = Build.SERIAL;


    /**
     * Used by Gson and by callers that fill fields through setters. Field initializers such as
     * store, cashier and transaction time still run here.
     */
    public JPostRecordBeanV2() {
    }

    public JPostRecordBeanV2(String payType, String out_trade_no, String refund_amount, String trade_type, String refund_no) {
        this.order_sn = out_trade_no;
        // Parses the yuan amount, multiplies by 100 and rounds to fen. For example, "12.34"
        // becomes 1233.999… and rounds to 1234. A null or non-numeric amount throws here. Amounts
        // above 21474836.47 yuan don't fit in an int.
        this.total_money = (int) Math.round(Double.valueOf(refund_amount) * 100);
        // Since actual equals total, nopay_money and preferential_money both end up 0.
        this.actual_money = this.total_money;
        this.nopay_money = this.total_money - this.actual_money;
        this.preferential_money = this.nopay_money;
        // trade_type "2" gives trade status 4. Any other value, null included, gives 5.
        if ("2".equals(trade_type)) {
            this.trade_status = 4;
        } else {
            this.trade_status = 5;
        }


        // The constructor always builds a list with exactly one payment line.
        this.transaction_record_list = new ArrayList<>();
        TransactionRecordBean recordBean = new TransactionRecordBean();
        recordBean.setTransaction_order_sn(out_trade_no);
        // payType goes through convertPayType, so an unmapped non-numeric value throws from the
        // constructor.
        recordBean.setPay_type(convertPayType(payType));
        recordBean.setPay_froms(2);
        // Follows the same trade_type test as trade_status but uses different codes: "2" gives pay
        // status 3, and anything else gives 2.
        if ("2".equals(trade_type)) {
            recordBean.setPay_status(3);
        } else {
            recordBean.setPay_status(2);
        }
        // The payment line carries the same fen amount as the trade total.
        recordBean.setTotal_money(total_money);
        recordBean.setRefund_terminal_order_sn(refund_no);

        // Inserting at index 0 into the new empty list is the same as a plain add.
        this.transaction_record_list.add(0, recordBean);
    }

    /**
     * convert paytype
     */
    private int convertPayType(String payType) {
        // Maps the caller's pay type code to the backend's code. Several inputs share one output:
        // "8", "6" and "95" all give 21. "10", "14", "98" and "99" map to themselves. Any code not
        // listed falls to Integer.valueOf, so "17" gives 17, while a non-numeric string or null
        // throws NumberFormatException.
        return "1".equals(payType) ? 1 :
                "2".equals(payType) ? 2 :
                "3".equals(payType) ? 0 :
                "8".equals(payType) ? 21 :
                "28".equals(payType) ? 3 :
                "33".equals(payType) ? 4 :
                "23".equals(payType) ? 5 :
                "4".equals(payType) ? 6 :
                "10".equals(payType) ? 10 :
                "41".equals(payType) ? 11 :
                "42".equals(payType) ? 12 :
                "14".equals(payType) ? 14 :
                "6".equals(payType) ? 21 :
                "81".equals(payType) ? 31 :
                "82".equals(payType) ? 32 :
                "91".equals(payType) ? 41 :
                "98".equals(payType) ? 98 :
                "99".equals(payType) ? 99 :
                "7".equals(payType) ? 97 :
                "95".equals(payType) ? 21 :
                Integer.valueOf(payType);
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getTotal_money() {
        return total_money;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }

    public int getActual_money() {
        return actual_money;
    }

    public void setActual_money(int actual_money) {
        this.actual_money = actual_money;
    }

    public int getNopay_money() {
        return nopay_money;
    }

    public void setNopay_money(int nopay_money) {
        this.nopay_money = nopay_money;
    }

    public int getPreferential_money() {
        return preferential_money;
    }

    public void setPreferential_money(int preferential_money) {
        this.preferential_money = preferential_money;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public int getCashier() {
        return cashier;
    }

    public void setCashier(int cashier) {
        this.cashier = cashier;
    }

    public int getHas_goods_detail() {
        return has_goods_detail;
    }

    public void setHas_goods_detail(int has_goods_detail) {
        this.has_goods_detail = has_goods_detail;
    }

    public long getTransaction_time() {
        return transaction_time;
    }

    public void setTransaction_time(long transaction_time) {
        this.transaction_time = transaction_time;
    }

    public int getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(int trade_status) {
        this.trade_status = trade_status;
    }

    public String getSales_user() {
        return sales_user;
    }

    public void setSales_user(String sales_user) {
        this.sales_user = sales_user;
    }

    public String getSales_user_name() {
        return sales_user_name;
    }

    public void setSales_user_name(String sales_user_name) {
        this.sales_user_name = sales_user_name;
    }

    public String getCompany_no() {
        return company_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public String getStore_province() {
        return store_province;
    }

    public void setStore_province(String store_province) {
        this.store_province = store_province;
    }

    public String getStore_city() {
        return store_city;
    }

    public void setStore_city(String store_city) {
        this.store_city = store_city;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_no() {
        return store_no;
    }

    public void setStore_no(String store_no) {
        this.store_no = store_no;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public int getIs_use_store_card() {
        return is_use_store_card;
    }

    public void setIs_use_store_card(int is_use_store_card) {
        this.is_use_store_card = is_use_store_card;
    }

    public List<TransactionRecordBean> getTransaction_record_list() {
        return transaction_record_list;
    }

    public void setTransaction_record_list(List<TransactionRecordBean> transaction_record_list) {
        this.transaction_record_list = transaction_record_list;
    }

    public TradePreferentialBean getTrade_preferential() {
        return trade_preferential;
    }

    public void setTrade_preferential(TradePreferentialBean trade_preferential) {
        this.trade_preferential = trade_preferential;
    }

    public TradeGoodsDetailBean getTrade_goods_detail() {
        return trade_goods_detail;
    }

    public void setTrade_goods_detail(TradeGoodsDetailBean trade_goods_detail) {
        this.trade_goods_detail = trade_goods_detail;
    }

    public String getOld_cashier() {
        return old_cashier;
    }

    public void setOld_cashier(String old_cashier) {
        this.old_cashier = old_cashier;
    }

    public String getTerminal_sn() {
        return terminal_sn;
    }

    public void setTerminal_sn(String terminal_sn) {
        this.terminal_sn = terminal_sn;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    /**
     * One payment line inside a trade. The five-argument parent constructor sets only the order
     * number, pay type, source, status, amount and refund order number. The other fields stay null
     * or 0, and Gson leaves the null ones out.
     */
    public static class TransactionRecordBean {
        private String transaction_order_sn;
        /**
         * In fen, matching the parent's total_money when built by that constructor.
         */
        private int total_money;
        private String pay_bank_name; //支付银行名称
        private String deposit_agency;//交易保管方（发卡行）
        private int pay_tech;//支付方式（会员卡使用） 1 刷卡 2 支付宝 3 微信 4 现金 5mis银行卡
        private int pay_froms;//支付来源（1会员卡，2第三方支付）
        private int pay_status; //支付状态（1进行中，2支付成功，3支付失败，4退款，5已关闭）
        private int pay_type; //支付类型（支付宝，微信，现金，..（参考 支付接入对应号 如 22 22 22））
        private String transaction_id;//一代流水号
        private String transaction_id_1;//二代流水号
        private String third_user; //第三方用户id（付款码支付获取）
        private String sales_man_id; //业务员id（没有绑定,传null或者0000）
        private String fee_type; //货币种类（缺省RMB）
        private String bank_system_reference; //银行系统参考号（BankSystemReferenceNo）
        private String bank_auth_code;//银行授权号（BankAuthIDResponse）
        private String bank_trade_batch;//银行交易批号（交易末尾批组号）
        private String note;
        /**
         * Filled from the refund_no argument of the parent constructor.
         */
        private String refund_terminal_order_sn;
        /**
         * Defaults to the construction time in milliseconds, separately from the parent's
         * transaction_time.
         */
        private long pay_time = System.currentTimeMillis();

        public String getTransaction_order_sn() {
            return transaction_order_sn;


        }

        public void setTransaction_order_sn(String transaction_order_sn) {
            this.transaction_order_sn = transaction_order_sn;
        }

        public int getTotal_money() {
            return total_money;
        }

        public void setTotal_money(int total_money) {
            this.total_money = total_money;
        }

        public String getPay_bank_name() {
            return pay_bank_name;
        }

        public void setPay_bank_name(String pay_bank_name) {
            this.pay_bank_name = pay_bank_name;
        }

        public String getDeposit_agency() {
            return deposit_agency;
        }

        public void setDeposit_agency(String deposit_agency) {
            this.deposit_agency = deposit_agency;
        }

        public int getPay_tech() {
            return pay_tech;
        }

        public void setPay_tech(int pay_tech) {
            this.pay_tech = pay_tech;
        }

        public int getPay_froms() {
            return pay_froms;
        }

        public void setPay_froms(int pay_froms) {
            this.pay_froms = pay_froms;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public String getTransaction_id_1() {
            return transaction_id_1;
        }

        public void setTransaction_id_1(String transaction_id_1) {
            this.transaction_id_1 = transaction_id_1;
        }

        public String getThird_user() {
            return third_user;
        }

        public void setThird_user(String third_user) {
            this.third_user = third_user;
        }

        public String getSales_man_id() {
            return sales_man_id;
        }

        public void setSales_man_id(String sales_man_id) {
            this.sales_man_id = sales_man_id;
        }

        public String getFee_type() {
            return fee_type;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public String getBank_system_reference() {
            return bank_system_reference;
        }

        public void setBank_system_reference(String bank_system_reference) {
            this.bank_system_reference = bank_system_reference;
        }

        public String getBank_auth_code() {
            return bank_auth_code;
        }

        public void setBank_auth_code(String bank_auth_code) {
            this.bank_auth_code = bank_auth_code;
        }

        public String getBank_trade_batch() {
            return bank_trade_batch;
        }

        public void setBank_trade_batch(String bank_trade_batch) {
            this.bank_trade_batch = bank_trade_batch;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getRefund_terminal_order_sn() {
            return refund_terminal_order_sn;
        }

        public void setRefund_terminal_order_sn(String refund_terminal_order_sn) {
            this.refund_terminal_order_sn = refund_terminal_order_sn;
        }

        public long getPay_time() {
            return pay_time;
        }

        public void setPay_time(long pay_time) {
            this.pay_time = pay_time;
        }
    }

    /**
     * Details of a discount applied to the trade. The point count and time are held as strings, so
     * they serialize as JSON strings, not numbers.
     */
    public static class TradePreferentialBean {
        private int total_money; //优惠卷金额
        private String preferential_type; //支付类型（1优惠卷，2积分优惠）
        private String coupon_sn;//优惠卷编号or核销编号
        private String total_point; //消耗积分
        /**
         * A string with no default, unlike the long pay_time in TransactionRecordBean.
         */
        private String pay_time;
        private String note;

        public int getTotal_money() {
            return total_money;
        }

        public void setTotal_money(int total_money) {
            this.total_money = total_money;
        }

        public String getPreferential_type() {
            return preferential_type;
        }

        public void setPreferential_type(String preferential_type) {
            this.preferential_type = preferential_type;
        }

        public String getCoupon_sn() {
            return coupon_sn;
        }

        public void setCoupon_sn(String coupon_sn) {
            this.coupon_sn = coupon_sn;
        }

        public String getTotal_point() {
            return total_point;
        }

        public void setTotal_point(String total_point) {
            this.total_point = total_point;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * Has no fields, so Gson writes it as {} when it is set and leaves it out when it is null.
     */
    public static class TradeGoodsDetailBean {
        //商品明细
    }
}
