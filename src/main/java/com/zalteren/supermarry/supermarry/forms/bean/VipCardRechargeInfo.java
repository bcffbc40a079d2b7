/*
 * Models a paged list of card transactions as plain mutable objects: an envelope with status, code
 * and message holds a DataBean, which pairs a PageInfoBean of paging counters with a list of
 * CardTransactionListBean rows. Objects are filled through setters and read through getters, and
 * no value is computed, checked or copied along the way. No constructors are declared, so each
 * class has the implicit no-argument one. Unset numbers therefore read 0, and unset strings,
 * objects and lists read null.
 */
package com.zalteren.supermarry.supermarry.forms.bean;

import java.util.List;

/**
 * Reading rows means calling getData and then getCard_transaction_list, and either can return null
 * if its setter never ran.
 */
public class VipCardRechargeInfo {

    /**
     * status and code are separate ints with nothing relating them, and both are 0 until set.
     */
    private int status;
    private int code;
    private String message;
    private DataBean data;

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
     * Returns the stored DataBean itself, so changes made through it are seen by this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Paging counters and rows sit in separate fields that are set independently, so nothing
         * guarantees that the list size matches page_size or total_num.
         */
        private PageInfoBean page_info;
        private List<CardTransactionListBean> card_transaction_list;

        public void setPage_info(PageInfoBean page_info) {
            this.page_info = page_info;
        }

        public void setCard_transaction_list(List<CardTransactionListBean> card_transaction_list) {
            this.card_transaction_list = card_transaction_list;
        }

        public PageInfoBean getPage_info() {
            return page_info;
        }

        /**
         * Returns the list passed to setCard_transaction_list, not a copy, so modifying it
         * modifies this bean.
         */
        public List<CardTransactionListBean> getCard_transaction_list() {
            return card_transaction_list;
        }

        /**
         * Four int counters stored as given; for example, total_num could be 0 while the list
         * holds rows, because neither is derived from the other.
         */
        public static class PageInfoBean {

            private int page_count;
            private int page_size;
            /**
             * page is a plain int with no fixed base in this class, so whether the first page is 0
             * or 1 depends on the value supplied.
             */
            private int page;
            private int total_num;

            public void setPage_count(int page_count) {
                this.page_count = page_count;
            }

            public void setPage_size(int page_size) {
                this.page_size = page_size;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setTotal_num(int total_num) {
                this.total_num = total_num;
            }

            public int getPage_count() {
                return page_count;
            }

            public int getPage_size() {
                return page_size;
            }

            public int getPage() {
                return page;
            }

            public int getTotal_num() {
                return total_num;
            }
        }

        /**
         * One card transaction row. Every field has a plain getter and setter, and any value,
         * including nulls and negatives, is stored unchanged.
         */
        public static class CardTransactionListBean {

            private int id;
            private int store;
            private int user_id;
            private String user_name;
            private String user_mobile;
            private String terminal_order_sn;
            /**
             * total_money and giving_money are doubles, so sums follow binary floating-point
             * rounding and can show small fractional residues.
             */
            private double total_money;
            private double giving_money;
            private int pay_type;
            /**
             * pay_time is an int while add_time is a long, so the two time values have different
             * ranges; a value above 2147483647 fits add_time but not pay_time.
             */
            private int pay_time;
            private long add_time;
            private int card_type_id;
            private int activity_id;
            /**
             * card_no and store_card_no are separate strings with no link in this class, so one
             * being set says nothing about the other.
             */
            private String card_no;
            private String store_card_no;
            private int card_trade_type;
            /**
             * cashier is a string, unlike the int ids user_id, card_type_id and activity_id, and
             * it reads null when unset.
             */
            private String cashier;

            public void setId(int id) {
                this.id = id;
            }

            public void setStore(int store) {
                this.store = store;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setUser_mobile(String user_mobile) {
                this.user_mobile = user_mobile;
            }

            public void setTerminal_order_sn(String terminal_order_sn) {
                this.terminal_order_sn = terminal_order_sn;
            }

            public void setTotal_money(double total_money) {
                this.total_money = total_money;
            }

            public void setGiving_money(double giving_money) {
                this.giving_money = giving_money;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public void setPay_time(int pay_time) {
                this.pay_time = pay_time;
            }

            public void setAdd_time(long add_time) {
                this.add_time = add_time;
            }

            public void setCard_type_id(int card_type_id) {
                this.card_type_id = card_type_id;
            }

            public void setActivity_id(int activity_id) {
                this.activity_id = activity_id;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public void setStore_card_no(String store_card_no) {
                this.store_card_no = store_card_no;
            }

            public void setCard_trade_type(int card_trade_type) {
                this.card_trade_type = card_trade_type;
            }

            public void setCashier(String cashier) {
                this.cashier = cashier;
            }

            public int getId() {
                return id;
            }

            public int getStore() {
                return store;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_mobile() {
                return user_mobile;
            }

            public String getTerminal_order_sn() {
                return terminal_order_sn;
            }

            public double getTotal_money() {
                return total_money;
            }

            public double getGiving_money() {
                return giving_money;
            }

            public int getPay_type() {
                return pay_type;
            }

            public int getPay_time() {
                return pay_time;
            }

            public long getAdd_time() {
                return add_time;
            }

            public int getCard_type_id() {
                return card_type_id;
            }

            public int getActivity_id() {
                return activity_id;
            }

            public String getCard_no() {
                return card_no;
            }

            public String getStore_card_no() {
                return store_card_no;
            }

            public int getCard_trade_type() {
                return card_trade_type;
            }

            public String getCashier() {
                return cashier;
            }
        }
    }
}
