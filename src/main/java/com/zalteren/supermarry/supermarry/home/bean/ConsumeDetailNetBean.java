/*
 * Read-only model of a paged response listing member-card transactions. The top level holds
 * status, code and message, and data holds page_info with the page count plus one page's list of
 * transactions. Every class exposes getters only, so the fields are filled from outside and only
 * read through the getters.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import java.util.List;

/**
 * 会员卡消费记录接口的返回（分页）
 */
public class ConsumeDetailNetBean {
    private int status;
    private int code;
    private String message;
    private DataBean data;

    public ConsumeDetailNetBean() {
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

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * page_count is the total number of pages. A single response carries only one page's list.
         */
        private PageInfoBean page_info;
        private List<MemberCardTransactionListBean> member_card_transaction_list;

        public PageInfoBean getPage_info() {
            return page_info;
        }

        public List<MemberCardTransactionListBean> getMember_card_transaction_list() {
            // Returns the stored list itself, not a copy, so changes made by a caller show in this
            // object.
            return member_card_transaction_list;
        }

        public static class PageInfoBean {
            private int page_count; // 总页数

            public int getPage_count() {
                return page_count;
            }
        }

        public static class MemberCardTransactionListBean {
            private String terminal_order_sn;
            private long id;
            private long store;
            private int user_id;
            private String user_name;
            private String user_mobile;
            /**
             * Money is held as a double here, not as a string. Doubles cannot hold most decimal
             * cents exactly; for example, 0.1 + 0.2 gives 0.30000000000000004, so round before
             * display.
             */
            private double total_money;
            private double giving_money;
            /**
             * pay_type is an int here, so it compares with 2 where ConsumeDetailBean compares with
             * "2".
             */
            private int pay_type;    // 1 充值 2 消费
            /**
             * Times are in seconds. Multiply as a long to get milliseconds for java.util.Date, for
             * example pay_time * 1000L.
             */
            private long pay_time;    // 支付时间(秒)
            private long add_time;    // 添加时间(秒)
            private int card_type_id;
            private int activity_id;
            private String card_no;
            private String store_card_no;
            private int card_trade_type;
            private String cashier;

            public String getTerminal_order_sn() {
                return terminal_order_sn;
            }

            public long getId() {
                return id;
            }

            public long getStore() {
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

            public double getTotal_money() {
                return total_money;
            }

            public double getGiving_money() {
                return giving_money;
            }

            public int getPay_type() {
                return pay_type;
            }

            public long getPay_time() {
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
