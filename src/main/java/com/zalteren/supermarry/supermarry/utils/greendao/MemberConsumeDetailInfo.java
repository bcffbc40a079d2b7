/*
 * Mutable record of one member transaction that holds order, store, member, card, amount, time and
 * cashier values, with no logic of its own. Values go in through the all-field constructor, or
 * through the empty constructor followed by setters. They come out only through getters, so no
 * field is checked, derived or kept consistent with another.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

public class MemberConsumeDetailInfo {
    // 交易单号
    private String terminal_order_sn;
    // ID
    private long id;
    // 门店ID
    private long store;
    // 用户ID
    private int user_id;
    // 会员名称
    private String user_name;
    // 手机号码
    private String user_mobile;
    // 总消费金额
    private double total_money;
    // 赠送金额
    private double giving_money;
    // 交易类型
    private String pay_type;
    // 支付时间
    private long pay_time;
    // 添加时间
    private String add_time;
    // 会员卡类型ID
    private int card_type_id;
    // 积分活动ID
    private int activity_id;
    // 会员卡号
    private String card_no;
    // 门店卡号
    private String store_card_no;
    // 交易类型(仅供参考)
    private int card_trade_type;
    // 收银员
    private String cashier;
    /**
     * Copies each argument into the field of the same name, in declaration order. Callers must
     * pass arguments in exactly that order, because neighbouring parameters share types:
     * total_money and giving_money are both double, and card_type_id and activity_id are both int.
     * A swapped pair compiles and runs without any error.
     */
    public MemberConsumeDetailInfo(String terminal_order_sn, long id, long store, int user_id, String user_name, String user_mobile, double total_money, double giving_money, String pay_type, long pay_time, String add_time, int card_type_id, int activity_id, String card_no, String store_card_no, int card_trade_type, String cashier) {
        this.terminal_order_sn = terminal_order_sn;
        this.id = id;
        this.store = store;
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_mobile = user_mobile;
        this.total_money = total_money;
        this.giving_money = giving_money;
        this.pay_type = pay_type;
        // pay_time is a long while add_time is a String, so the two times cannot be compared or
        // sorted together without first converting one of them.
        this.pay_time = pay_time;
        this.add_time = add_time;
        this.card_type_id = card_type_id;
        this.activity_id = activity_id;
        this.card_no = card_no;
        this.store_card_no = store_card_no;
        this.card_trade_type = card_trade_type;
        this.cashier = cashier;
    }

    /**
     * Leaves every field at its Java default: numeric fields are 0 or 0.0 and String fields are
     * null. Code that reads card_no, pay_type or cashier after this constructor must expect null
     * until the matching setter has run.
     */
    public MemberConsumeDetailInfo() {
    }

    public String getTerminal_order_sn() {
        return terminal_order_sn;
    }

    public void setTerminal_order_sn(String terminal_order_sn) {
        this.terminal_order_sn = terminal_order_sn;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStore() {
        return store;
    }

    public void setStore(long store) {
        this.store = store;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    /**
     * Amounts are stored as double, so binary rounding shows up in sums. For example, 0.1 + 0.2
     * gives 0.30000000000000004, so totals built from these getters need rounding before they are
     * compared or displayed.
     */
    public double getTotal_money() {
        return total_money;
    }

    /**
     * Stores the value with no range check, so a negative or NaN total is accepted as given.
     */
    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public double getGiving_money() {
        return giving_money;
    }

    public void setGiving_money(double giving_money) {
        this.giving_money = giving_money;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getCard_type_id() {
        return card_type_id;
    }

    public void setCard_type_id(int card_type_id) {
        this.card_type_id = card_type_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getStore_card_no() {
        return store_card_no;
    }

    public void setStore_card_no(String store_card_no) {
        this.store_card_no = store_card_no;
    }

    public int getCard_trade_type() {
        return card_trade_type;
    }

    public void setCard_trade_type(int card_trade_type) {
        this.card_trade_type = card_trade_type;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }
}
