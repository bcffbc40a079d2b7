/*
 * Model of the paged member-list response. The top level holds status, code and message, and data
 * holds page info and a list of users, each with one card_info. CardInfoBean is the only
 * Serializable part and the only part with setters. That lets it travel as an Intent extra and be
 * edited locally, for example when sortLetters is filled in for sorting. The outer classes expose
 * getters only. The page info fields are camelCase while the other fields are snake_case.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员列表接口的返回：分页信息和会员（含会员卡）列表
 */
public class MemberAndFormatBean {
    private int status;
    private int code;
    private String message;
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

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Named in camelCase while its sibling user_list is snake_case. Any mapping by name has to
         * match each spelling exactly.
         */
        private PageInfo pageInfo;
        private List<UserListBean> user_list;

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public List<UserListBean> getUser_list() {
            // Returns the stored list itself, so sorting it in place reorders this object's users.
            return user_list;
        }

        public static class PageInfo {
            /**
             * pageCount counts pages and totalNum counts members across all pages. For example, 45
             * members at 20 per page would give 3 pages.
             */
            private int pageCount;  // 总页数
            private int totalNum;   // 会员总数

            public int getPageCount() {
                return pageCount;
            }

            public int getTotalNum() {
                return totalNum;
            }
        }

        public static class UserListBean {
            /**
             * Each user in the list holds exactly one card, and this is the only field
             * UserListBean exposes.
             */
            private CardInfoBean card_info;

            public CardInfoBean getCard_info() {
                return card_info;
            }

            /**
             * 会员卡信息，通过 Intent 传给会员详情、充值和优惠券页面
             */
            public static class CardInfoBean implements Serializable {
                private String name;
                /**
                 * Ids are ints here, while ConsumeDetailNetBean holds its ids and store as long.
                 */
                private int id;
                private int store;
                private String path;
                private int status;
                /**
                 * A percentage number, so 95 stands for 95%, which is 0.95 as a factor.
                 */
                private double discount;    // 折扣(%)
                private String phone_mobile;
                private int user_id;
                private String card_name;
                private int card_type_id;
                /**
                 * Ints that are never set stay 0, and 0 matches none of the four levels.
                 */
                private int card_level;    // 1 普通 2 银卡 3 金卡 4 钻石卡
                private String card_logo;
                private String card_img;
                private String card_background;
                private String card_banner;
                private String card_circle_img;
                /**
                 * Card numbers are kept as text so that leading zeros survive.
                 */
                private String store_card_no;
                private String card_no;
                /**
                 * Seconds stored in an int. Convert as a long, for example register_time * 1000L,
                 * because register_time * 1000 overflows int for any value above 2147483.
                 */
                private int register_time;    // 注册时间(秒)
                private double remain_money;    // 余额
                /**
                 * Held apart from remain_money. Nothing in this class combines the two.
                 */
                private double fronze_money;    // 冻结金额
                private int private_integral;
                private int general_integral;
                private int last_update_time;
                /**
                 * Kept as text, so leading zeros and any letters stay as received.
                 */
                private String id_card;
                /**
                 * Null until a caller sets it through setSortLetters.
                 */
                private String sortLetters;    // 姓名拼音首字母，本地排序用

                /**
                 * The public no-argument constructor lets a card be built empty and then filled
                 * through its setters.
                 */
                public CardInfoBean() {
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getStore() {
                    return store;
                }

                public void setStore(int store) {
                    this.store = store;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                /**
                 * Returns the percentage as stored, for example 95.0 and not 0.95.
                 */
                public double getDiscount() {
                    return discount;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }

                public String getPhone_mobile() {
                    return phone_mobile;
                }

                public void setPhone_mobile(String phone_mobile) {
                    this.phone_mobile = phone_mobile;
                }

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public String getCard_name() {
                    return card_name;
                }

                public void setCard_name(String card_name) {
                    this.card_name = card_name;
                }

                public int getCard_type_id() {
                    return card_type_id;
                }

                public void setCard_type_id(int card_type_id) {
                    this.card_type_id = card_type_id;
                }

                public int getCard_level() {
                    return card_level;
                }

                public void setCard_level(int card_level) {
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

                public String getCard_banner() {
                    return card_banner;
                }

                public void setCard_banner(String card_banner) {
                    this.card_banner = card_banner;
                }

                public String getCard_circle_img() {
                    return card_circle_img;
                }

                public void setCard_circle_img(String card_circle_img) {
                    this.card_circle_img = card_circle_img;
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

                /**
                 * Returns seconds, not milliseconds.
                 */
                public int getRegister_time() {
                    return register_time;
                }

                public void setRegister_time(int register_time) {
                    this.register_time = register_time;
                }

                public double getRemain_money() {
                    return remain_money;
                }

                public void setRemain_money(double remain_money) {
                    this.remain_money = remain_money;
                }

                public double getFronze_money() {
                    return fronze_money;
                }

                public void setFronze_money(double fronze_money) {
                    this.fronze_money = fronze_money;
                }

                public int getPrivate_integral() {
                    return private_integral;
                }

                public void setPrivate_integral(int private_integral) {
                    this.private_integral = private_integral;
                }

                public int getGeneral_integral() {
                    return general_integral;
                }

                public void setGeneral_integral(int general_integral) {
                    this.general_integral = general_integral;
                }

                public int getLast_update_time() {
                    return last_update_time;
                }

                public void setLast_update_time(int last_update_time) {
                    this.last_update_time = last_update_time;
                }

                public String getId_card() {
                    return id_card;
                }

                public void setId_card(String id_card) {
                    this.id_card = id_card;
                }

                /**
                 * Returns null until setSortLetters has been called.
                 */
                public String getSortLetters() {
                    return sortLetters;
                }

                public void setSortLetters(String sortLetters) {
                    this.sortLetters = sortLetters;
                }
            }
        }
    }
}
