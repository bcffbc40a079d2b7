/*
 * Trade order record whose fields are public and also reachable through getters and setters. It
 * holds the order number, staff, store location, status flags, time stamps and money totals. No
 * method computes anything: the full constructor and the setters store values as given, and the
 * getters return them. Flags such as has_goods_detail, trade_status and is_use_store_card are
 * Strings rather than booleans, so their allowed values depend only on whoever fills them.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

public class TradeOrder {

    /**
     * Because the fields are public, code can assign them directly instead of using the setters.
     * The setters add no checks, so both routes leave the same state. id is a boxed Long, and the
     * empty constructor leaves it null.
     */
    public Long id;

    //订单号
    public String order_sn;

    //收银员
    public String cashier;

    //销售人员
    public String sales_user;

    //销售人员姓名
    public String sales_user_name;

    //销售单位编号
    public String company_no;

    //所在省份
    public String store_province;

    //所在地市
    public String store_city;

    //所在单位
    public String store_name;

    //会员卡号对应的手机号
    public String member_mobile;

    //添加时间
    public long add_datetime;

    //数据更新时间
    public long update_datetime;

    //交易的门店ID
    public String store;

    //交易门店类型
    public String store_style;

    //是否有商品详情
    public String has_goods_detail;

    //交易状态
    public String trade_status;

    //是否使用门店积分
    public String is_use_store_card;

    //下单时间
    public long load_time;

    //仅作统计用
    public long total_money;

    //仅作统计用
    public long actual_money;

    //仅作统计用
    public long nopay_money;

    //仅作统计用
    public long preferential_money;

    //仅作统计用
    public long refund_money;

    //日期
    public long transaction_date ;

    /**
     * Takes all 24 fields in declaration order. The five money values total, actual, nopay,
     * preferential and refund are adjacent longs, as are several time values. A swapped pair
     * compiles and is stored without complaint.
     */
    public TradeOrder(Long id, String order_sn, String cashier, String sales_user, String sales_user_name, String company_no, String store_province, String store_city, String store_name, String member_mobile, long add_datetime, long update_datetime, String store, String store_style, String has_goods_detail, String trade_status, String is_use_store_card, long load_time, long total_money, long actual_money, long nopay_money, long preferential_money, long refund_money, long transaction_date) {
        this.id = id;
        this.order_sn = order_sn;
        this.cashier = cashier;
        this.sales_user = sales_user;
        this.sales_user_name = sales_user_name;
        this.company_no = company_no;
        this.store_province = store_province;
        this.store_city = store_city;
        this.store_name = store_name;
        this.member_mobile = member_mobile;
        this.add_datetime = add_datetime;
        this.update_datetime = update_datetime;
        this.store = store;
        this.store_style = store_style;
        this.has_goods_detail = has_goods_detail;
        this.trade_status = trade_status;
        this.is_use_store_card = is_use_store_card;
        this.load_time = load_time;
        this.total_money = total_money;
        this.actual_money = actual_money;
        this.nopay_money = nopay_money;
        this.preferential_money = preferential_money;
        this.refund_money = refund_money;
        this.transaction_date = transaction_date;
    }

    /**
     * Leaves every long at 0 and every String, including id, null.
     */
    public TradeOrder() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return this.order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCashier() {
        return this.cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getSales_user() {
        return this.sales_user;
    }

    public void setSales_user(String sales_user) {
        this.sales_user = sales_user;
    }

    public String getSales_user_name() {
        return this.sales_user_name;
    }

    public void setSales_user_name(String sales_user_name) {
        this.sales_user_name = sales_user_name;
    }

    public String getCompany_no() {
        return this.company_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public String getStore_province() {
        return this.store_province;
    }

    public void setStore_province(String store_province) {
        this.store_province = store_province;
    }

    public String getStore_city() {
        return this.store_city;
    }

    public void setStore_city(String store_city) {
        this.store_city = store_city;
    }

    public String getStore_name() {
        return this.store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getMember_mobile() {
        return this.member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public long getAdd_datetime() {
        return this.add_datetime;
    }

    public void setAdd_datetime(long add_datetime) {
        this.add_datetime = add_datetime;
    }

    public long getUpdate_datetime() {
        return this.update_datetime;
    }

    public void setUpdate_datetime(long update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getStore() {
        return this.store;
    }

    /**
     * store is a String here, while PayOrderInfo keeps store as an int. Moving a value between
     * them needs a conversion such as Integer.parseInt, which throws NumberFormatException on
     * non-numeric or null text.
     */
    public void setStore(String store) {
        this.store = store;
    }

    public String getStore_style() {
        return this.store_style;
    }

    public void setStore_style(String store_style) {
        this.store_style = store_style;
    }

    public String getHas_goods_detail() {
        return this.has_goods_detail;
    }

    public void setHas_goods_detail(String has_goods_detail) {
        this.has_goods_detail = has_goods_detail;
    }

    public String getTrade_status() {
        return this.trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    /**
     * This flag, like trade_status and has_goods_detail, is text. Compare it with equals rather
     * than ==, and allow for null after the empty constructor.
     */
    public String getIs_use_store_card() {
        return this.is_use_store_card;
    }

    public void setIs_use_store_card(String is_use_store_card) {
        this.is_use_store_card = is_use_store_card;
    }

    public long getLoad_time() {
        return this.load_time;
    }

    public void setLoad_time(long load_time) {
        this.load_time = load_time;
    }

    /**
     * The money fields are longs, so they hold no fractional part. Nothing here ties them
     * together. For example, setting total_money to 1000 and preferential_money to 200 leaves
     * actual_money unchanged, so any relation between the totals must be kept by the caller.
     */
    public long getTotal_money() {
        return this.total_money;
    }

    public void setTotal_money(long total_money) {
        this.total_money = total_money;
    }

    public long getActual_money() {
        return this.actual_money;
    }

    public void setActual_money(long actual_money) {
        this.actual_money = actual_money;
    }

    public long getNopay_money() {
        return this.nopay_money;
    }

    public void setNopay_money(long nopay_money) {
        this.nopay_money = nopay_money;
    }

    public long getPreferential_money() {
        return this.preferential_money;
    }

    public void setPreferential_money(long preferential_money) {
        this.preferential_money = preferential_money;
    }

    public long getRefund_money() {
        return this.refund_money;
    }

    public void setRefund_money(long refund_money) {
        this.refund_money = refund_money;
    }

    public long getTransaction_date() {
        return this.transaction_date;
    }

    /**
     * transaction_date is stored as a plain long, like add_datetime and load_time. The class does
     * not derive or check it against either of them.
     */
    public void setTransaction_date(long transaction_date) {
        this.transaction_date = transaction_date;
    }
}
