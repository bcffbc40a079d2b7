/*
 * Holds a card detail response as private fields behind getters and setters: a status, a code, a
 * message and a nested DataBean with the card's own values. Unlike the other beans in this
 * package, it is neither Parcelable nor Serializable, so it cannot be put into an Intent or Bundle
 * as it stands. Each getter and setter only reads or writes its own field, with no validation or
 * conversion. Any field that is never set keeps its Java default: null for Strings, 0 for numbers.
 */
package com.zalteren.supermarry.supermarry.home.bean;

public class VipCardDetailBean {

    private int status;
    private int code;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the nested DataBean, or null until setData is called.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created on its own and holds no reference to an outer
     * VipCardDetailBean.
     */
    public static class DataBean {

        /**
         * Most values are kept as Strings, including number-like ones such as remain_money,
         * discount and card_no; only store, private_integral, cash_back and reg_point are numeric
         * types.
         */
        private String card_name;
        private String card_type_id;
        private String card_level;
        private String card_logo;
        private String card_img;
        private String card_background;
        private int store;
        private String store_card_no;
        private String card_no;
        /**
         * remain_money is a String, so any arithmetic on it needs parsing by the caller, and a
         * null or non-numeric value fails there, not in this class.
         */
        private String remain_money;
        private int private_integral;
        private String card_banner;
        private String discount;
        /**
         * cash_back is a float, so values set here carry binary floating-point rounding; 0.1f, for
         * example, is stored only as an approximation.
         */
        private float cash_back;
        private int reg_point;
        private String default_color;
        private String company_tel;
        private String actual_address;
        /**
         * gps_x and gps_y are Strings and are kept exactly as given; nothing here checks that they
         * parse as numbers.
         */
        private String gps_x;
        private String gps_y;
        private String store_logo;

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getCard_type_id() {
            return card_type_id;
        }

        public void setCard_type_id(String card_type_id) {
            this.card_type_id = card_type_id;
        }

        public String getCard_level() {
            return card_level;
        }

        public void setCard_level(String card_level) {
            this.card_level = card_level;
        }

        public String getCard_logo() {
            return card_logo;
        }

        public void setCard_logo(String card_logo) {
            this.card_logo = card_logo;
        }

        public String getCard_img() {
            return card_img;
        }

        public void setCard_img(String card_img) {
            this.card_img = card_img;
        }

        public String getCard_background() {
            return card_background;
        }

        public void setCard_background(String card_background) {
            this.card_background = card_background;
        }

        public int getStore() {
            return store;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public String getStore_card_no() {
            return store_card_no;
        }

        public void setStore_card_no(String store_card_no) {
            this.store_card_no = store_card_no;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getRemain_money() {
            return remain_money;
        }

        public void setRemain_money(String remain_money) {
            this.remain_money = remain_money;
        }

        /**
         * private_integral is a primitive int, so an unset value reads as 0, the same as an
         * explicit zero.
         */
        public int getPrivate_integral() {
            return private_integral;
        }

        public void setPrivate_integral(int private_integral) {
            this.private_integral = private_integral;
        }

        public String getCard_banner() {
            return card_banner;
        }

        public void setCard_banner(String card_banner) {
            this.card_banner = card_banner;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        /**
         * Returns the stored float unchanged; it reads 0.0 both when never set and when set to
         * zero, so the two cases cannot be told apart.
         */
        public float getCash_back() {
            return cash_back;
        }

        public void setCash_back(float cash_back) {
            this.cash_back = cash_back;
        }

        public int getReg_point() {
            return reg_point;
        }

        public void setReg_point(int reg_point) {
            this.reg_point = reg_point;
        }

        public String getDefault_color() {
            return default_color;
        }

        public void setDefault_color(String default_color) {
            this.default_color = default_color;
        }

        public String getCompany_tel() {
            return company_tel;
        }

        public void setCompany_tel(String company_tel) {
            this.company_tel = company_tel;
        }

        public String getActual_address() {
            return actual_address;
        }

        public void setActual_address(String actual_address) {
            this.actual_address = actual_address;
        }

        public String getGps_x() {
            return gps_x;
        }

        public void setGps_x(String gps_x) {
            this.gps_x = gps_x;
        }

        public String getGps_y() {
            return gps_y;
        }

        public void setGps_y(String gps_y) {
            this.gps_y = gps_y;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }
    }
}
