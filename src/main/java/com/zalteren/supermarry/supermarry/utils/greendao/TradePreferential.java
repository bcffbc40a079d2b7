/*
 * Record of one preferential entry linked to an order by order_sn. It holds a coupon number, note,
 * type, points, money and several time stamps. It has no logic: the full constructor and the
 * setters store values unchanged, and the getters return them.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

public class TradePreferential {

    /**
     * Boxed Long, so it can be null; the empty constructor leaves it null.
     */
    private Long id;

    //订单号
    private String order_sn;

    //卡券编号
    private String coupon_sn;

    private String note;

    //红包领取时间
    private long add_datetime;

    //数据更新时间
    private long update_datetime;

    //优惠类型
    private String preferential_type;

    private long total_point;

    //交易门店
    private String store;

    //下单时间
    private long load_time;

    private long total_money;

    //支付完成时间
    private long pay_date;

    /**
     * Takes all 12 fields in declaration order. Time values and amounts are all longs, so swapping
     * load_time and total_money, for example, compiles and is stored silently.
     */
    public TradePreferential(Long id, String order_sn, String coupon_sn, String note, long add_datetime, long update_datetime, String preferential_type, long total_point, String store, long load_time, long total_money, long pay_date) {
        this.id = id;
        this.order_sn = order_sn;
        this.coupon_sn = coupon_sn;
        this.note = note;
        this.add_datetime = add_datetime;
        this.update_datetime = update_datetime;
        this.preferential_type = preferential_type;
        this.total_point = total_point;
        this.store = store;
        this.load_time = load_time;
        this.total_money = total_money;
        this.pay_date = pay_date;
    }

    /**
     * Leaves the longs at 0 and the Strings, including id, null.
     */
    public TradePreferential() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This value can be matched against TradeOrder.order_sn. Nothing here checks that such an
     * order exists.
     */
    public String getOrder_sn() {
        return this.order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCoupon_sn() {
        return this.coupon_sn;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public String getPreferential_type() {
        return this.preferential_type;
    }

    public void setPreferential_type(String preferential_type) {
        this.preferential_type = preferential_type;
    }

    /**
     * total_point and total_money are independent longs. Neither setter adjusts the other, and no
     * value is checked for sign or range.
     */
    public long getTotal_point() {
        return this.total_point;
    }

    public void setTotal_point(long total_point) {
        this.total_point = total_point;
    }

    public String getStore() {
        return this.store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public long getLoad_time() {
        return this.load_time;
    }

    public void setLoad_time(long load_time) {
        this.load_time = load_time;
    }

    public long getTotal_money() {
        return this.total_money;
    }

    public void setTotal_money(long total_money) {
        this.total_money = total_money;
    }

    public long getPay_date() {
        return this.pay_date;
    }

    public void setPay_date(long pay_date) {
        this.pay_date = pay_date;
    }
}
