/*
 * Holds a paged list of transaction records as plain mutable objects: an outer envelope with code,
 * status and message wraps a DataBean, which carries paging counters and a list of
 * TransactionRecordsBean entries. Callers fill the objects through setters and read them back
 * through getters, and nothing is computed, checked or copied along the way. No constructors are
 * declared, so each class has the implicit no-argument constructor. A fresh object therefore
 * reports 0 for every number, and null for every string, the data object and the list, until a
 * setter runs.
 */
package com.zalteren.supermarry.supermarry.forms.bean;

import java.util.List;

/**
 * The only link from the envelope to the records is the data field, so code that reads records
 * must call getData and then getTransaction_records, checking each result for null.
 */
public class TransactionDetailBean {

    /**
     * Both code and status are plain ints that default to 0, so an object that was never filled
     * cannot be told apart from one whose values were set to 0.
     */
    private int code;
    private DataBean data;
    /**
     * Stays null unless setMessage is called, and the setter also accepts null.
     */
    private String message;
    private int status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * are seen by every holder of this envelope; it is null until setData runs.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The five int paging counters are stored exactly as given and nothing ties them together; for
     * example, total_page is not recomputed from total_number and page_size and may disagree with
     * them.
     */
    public static class DataBean {

        private int current_number;
        /**
         * page_index and current_number are separate fields with no code relating them, and both
         * read 0 when unset, so a caller must know which one it needs.
         */
        private int page_index;
        private int page_size;
        private int total_number;
        private int total_page;
        /**
         * The list is kept by reference and is null until setTransaction_records runs; an empty
         * list is stored as empty rather than turned into null.
         */
        private List<TransactionRecordsBean> transaction_records;

        public int getCurrent_number() {
            return current_number;
        }

        public void setCurrent_number(int current_number) {
            this.current_number = current_number;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotal_number() {
            return total_number;
        }

        public void setTotal_number(int total_number) {
            this.total_number = total_number;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Hands back the same list the setter received, so adding or removing entries through it
         * changes this bean's contents directly.
         */
        public List<TransactionRecordsBean> getTransaction_records() {
            return transaction_records;
        }

        /**
         * Stores the given list without copying, so later changes to the caller's list show up
         * here as well.
         */
        public void setTransaction_records(List<TransactionRecordsBean> transaction_records) {
            this.transaction_records = transaction_records;
        }

        /**
         * One transaction row. Every field has a plain getter and setter with no checks, so any
         * value, including negative amounts or null strings, is stored and returned unchanged.
         */
        public static class TransactionRecordsBean {

            private int accept_agency;
            /**
             * add_datetime and update_datetime are longs, while pay_date and pay_time are held as
             * strings; the class does no parsing, so their formats are whatever the setters'
             * callers supply.
             */
            private long add_datetime;
            private String bank_auth_code;
            private String bank_system_reference;
            private String bank_trade_batch;
            private int cal_sales_manI_income_status;
            private int card_trade_type;
            private int check_status;
            private int clearing_agency;
            /**
             * cost_poundage, cost_rate, poundage, sale_commission, sale_rate, store_rate and
             * total_money are doubles, so arithmetic on them follows binary floating-point
             * rounding; for example, adding 0.1 and 0.2 gives 0.30000000000000004 rather than 0.3.
             */
            private double cost_poundage;
            private double cost_rate;
            private String deposit_agency;
            private String fee_type;
            /**
             * id is an int, while member_id, transaction_id and the order numbers are strings, so
             * only id takes numeric comparison and the string identifiers compare by content with
             * equals.
             */
            private int id;
            private String member_id;
            private String note;
            private String order_sn;
            private String pay_bank_name;
            private String pay_date;
            /**
             * The status fields are bare ints with no named constants in this class, and an unset
             * one reads 0, which a reader cannot tell apart from a status explicitly set to 0.
             */
            private int pay_froms;
            private int pay_status;
            private int pay_tech;
            private String pay_time;
            private int pay_type;
            private double poundage;
            /**
             * Null unless set, and a String field like this cannot distinguish an absent value
             * from an explicit null passed to the setter.
             */
            private String refund_terminal_order_sn;
            private double sale_commission;
            private double sale_rate;
            private int sales_manId;
            private int store;
            private double store_rate;
            private String terminal_sn;
            private String third_user;
            private double total_money;
            private String transaction_id;
            private String transaction_order_sn;
            private long update_datetime;
            private int upload_status;

            public int getCard_trade_type() {
                return card_trade_type;
            }

            public void setCard_trade_type(int card_trade_type) {
                this.card_trade_type = card_trade_type;
            }

            public int getAccept_agency() {
                return accept_agency;
            }

            public void setAccept_agency(int accept_agency) {
                this.accept_agency = accept_agency;
            }

            public long getAdd_datetime() {
                return add_datetime;
            }

            public void setAdd_datetime(long add_datetime) {
                this.add_datetime = add_datetime;
            }

            public String getBank_auth_code() {
                return bank_auth_code;
            }

            public void setBank_auth_code(String bank_auth_code) {
                this.bank_auth_code = bank_auth_code;
            }

            public String getBank_system_reference() {
                return bank_system_reference;
            }

            public void setBank_system_reference(String bank_system_reference) {
                this.bank_system_reference = bank_system_reference;
            }

            public String getBank_trade_batch() {
                return bank_trade_batch;
            }

            public void setBank_trade_batch(String bank_trade_batch) {
                this.bank_trade_batch = bank_trade_batch;
            }

            public int getCal_sales_manI_income_status() {
                return cal_sales_manI_income_status;
            }

            public void setCal_sales_manI_income_status(int cal_sales_manI_income_status) {
                this.cal_sales_manI_income_status = cal_sales_manI_income_status;
            }

            public int getCheck_status() {
                return check_status;
            }

            public void setCheck_status(int check_status) {
                this.check_status = check_status;
            }

            public int getClearing_agency() {
                return clearing_agency;
            }

            public void setClearing_agency(int clearing_agency) {
                this.clearing_agency = clearing_agency;
            }

            public double getCost_poundage() {
                return cost_poundage;
            }

            public void setCost_poundage(double cost_poundage) {
                this.cost_poundage = cost_poundage;
            }

            public double getCost_rate() {
                return cost_rate;
            }

            public void setCost_rate(double cost_rate) {
                this.cost_rate = cost_rate;
            }

            public String getDeposit_agency() {
                return deposit_agency;
            }

            public void setDeposit_agency(String deposit_agency) {
                this.deposit_agency = deposit_agency;
            }

            public String getFee_type() {
                return fee_type;
            }

            public void setFee_type(String fee_type) {
                this.fee_type = fee_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getPay_bank_name() {
                return pay_bank_name;
            }

            public void setPay_bank_name(String pay_bank_name) {
                this.pay_bank_name = pay_bank_name;
            }

            public String getPay_date() {
                return pay_date;
            }

            public void setPay_date(String pay_date) {
                this.pay_date = pay_date;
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

            public int getPay_tech() {
                return pay_tech;
            }

            public void setPay_tech(int pay_tech) {
                this.pay_tech = pay_tech;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public int getPay_type() {
                return pay_type;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public double getPoundage() {
                return poundage;
            }

            public void setPoundage(double poundage) {
                this.poundage = poundage;
            }

            public String getRefund_terminal_order_sn() {
                return refund_terminal_order_sn;
            }

            public void setRefund_terminal_order_sn(String refund_terminal_order_sn) {
                this.refund_terminal_order_sn = refund_terminal_order_sn;
            }

            public double getSale_commission() {
                return sale_commission;
            }

            public void setSale_commission(double sale_commission) {
                this.sale_commission = sale_commission;
            }

            public double getSale_rate() {
                return sale_rate;
            }

            public void setSale_rate(double sale_rate) {
                this.sale_rate = sale_rate;
            }

            public int getSales_manId() {
                return sales_manId;
            }

            public void setSales_manId(int sales_manId) {
                this.sales_manId = sales_manId;
            }

            public int getStore() {
                return store;
            }

            public void setStore(int store) {
                this.store = store;
            }

            public double getStore_rate() {
                return store_rate;
            }

            public void setStore_rate(double store_rate) {
                this.store_rate = store_rate;
            }

            public String getTerminal_sn() {
                return terminal_sn;
            }

            public void setTerminal_sn(String terminal_sn) {
                this.terminal_sn = terminal_sn;
            }

            public String getThird_user() {
                return third_user;
            }

            public void setThird_user(String third_user) {
                this.third_user = third_user;
            }

            /**
             * Returns the double as stored, with no rounding or currency scaling applied, so a
             * value set as 12.5 comes back as 12.5.
             */
            public double getTotal_money() {
                return total_money;
            }

            public void setTotal_money(double total_money) {
                this.total_money = total_money;
            }

            public String getTransaction_id() {
                return transaction_id;
            }

            public void setTransaction_id(String transaction_id) {
                this.transaction_id = transaction_id;
            }

            public String getTransaction_order_sn() {
                return transaction_order_sn;
            }

            public void setTransaction_order_sn(String transaction_order_sn) {
                this.transaction_order_sn = transaction_order_sn;
            }

            /**
             * Like add_datetime, this is returned as the raw long with no unit conversion, so
             * whatever unit the setter's caller used is what comes back.
             */
            public long getUpdate_datetime() {
                return update_datetime;
            }

            public void setUpdate_datetime(long update_datetime) {
                this.update_datetime = update_datetime;
            }

            public int getUpload_status() {
                return upload_status;
            }

            public void setUpload_status(int upload_status) {
                this.upload_status = upload_status;
            }
        }
    }
}
