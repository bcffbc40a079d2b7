/*
 * Holds one payment transaction as a flat Parcelable record: order and serial numbers, bank and
 * agency details, status and type codes kept as strings, creation and update times as longs, and
 * amounts, fees and rates as doubles. Instances come from the all-argument constructor, a full
 * copy of a transaction detail bean, a prepayment list bean, or a reduced copy of a detail bean
 * plus a cashier name; the last two put a fixed source word in note. writeToParcel and the Parcel
 * constructor are a pair that must handle the fields in exactly the same order and types, and
 * CREATOR sends unparcelling through that constructor.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalteren.supermarry.supermarry.forms.bean.TransactionDetailBean;
import com.zalteren.supermarry.supermarry.home.bean.PrePaymentBean;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;

public class TransactionNewRecord implements Parcelable {

    private String order_sn; // orderSn
    /**
     * pay_time is text, while add_datetime and update_datetime are longs; the prepayment and
     * cashier constructors fill pay_time by passing a numeric time, turned into a string, to
     * DateUtils.getTimeByLength with the pattern "yyyy-MM-dd HH:mm:ss".
     */
    private String pay_time;
    private String member_id; 
    private String transaction_order_sn; // 流水号
    private String pay_bank_name; // 付款银行
    private String clearing_agency; // 清算机构
    private String deposit_agency; // 存款机构
    private String transaction_id; // 微信或者支付宝订单号
    private String third_user; // 付款方账号
    private String terminal_sn; // 商家条码
    private String fee_type; // 货币种类
    /**
     * bank_system_reference, bank_auth_code and bank_trade_batch are copied as-is by the full bean
     * constructor and left null by the prepayment and cashier constructors.
     */
    private String bank_system_reference;
    private String bank_auth_code; //授权码
    private String bank_trade_batch;
    private String note;
    private String refund_terminal_order_sn;
    private long add_datetime; //创建时间
    private long update_datetime;
    private String accept_agency; // 受理机构
    private String pay_tech;
    private String pay_froms;
    /**
     * Status and type codes such as pay_status and pay_type are held as strings even when the bean
     * supplies them through String.valueOf, so code reading them must compare text, not numbers.
     */
    private String pay_status; //支付状态
    private String pay_type; // 支付类型
    private String sales_man_id;
    private String check_status;
    private String cal_sales_man_income_status;
    private String store; 
    /**
     * No bean constructor sets store_style or load_time; only the all-argument constructor, the
     * setters or unparcelling fill them, so otherwise they stay null and 0.
     */
    private String store_style;
    private long load_time;
    /**
     * Amounts, fees and rates are plain doubles copied from the beans without rounding, and
     * default to 0.0 when a constructor does not set them.
     */
    private double total_money; //总金额
    private double poundage;
    private double cost_poundage;
    private double sale_commission;
    private double store_rate;
    private double cost_rate;
    private double sale_rate;
    private String pay_date;
    /**
     * cashier is set only by the prepayment constructor, from the store name, and by the cashier
     * constructor, from its argument; the full bean copy leaves it null.
     */
    private String cashier; 
    private String upload_status;
    private String card_trade_type;//银行卡支付类型 支付宝花呗支付   档口储值卡支付

    /**
     * id is a primitive long, so it is 0 until a constructor or setId assigns it; it is also the
     * last value in the parcel.
     */
    private long id;



    /**
     * Leaves every field at its Java default: strings null, longs 0 and doubles 0.0.
     */
    public TransactionNewRecord() {
    }

    /**
     * Parameters follow the field declaration order, which is also the parcel order, so a new
     * field added in one place should be added at the matching position in all three.
     */
    public TransactionNewRecord(String order_sn, String pay_time, String member_id, String transaction_order_sn, String pay_bank_name, String clearing_agency, String deposit_agency, String transaction_id, String third_user, String terminal_sn, String fee_type, String bank_system_reference, String bank_auth_code, String bank_trade_batch, String note, String refund_terminal_order_sn, long add_datetime, long update_datetime, String accept_agency, String pay_tech, String pay_froms, String pay_status, String pay_type, String sales_man_id, String check_status, String cal_sales_man_income_status, String store, String store_style, long load_time, double total_money, double poundage, double cost_poundage, double sale_commission, double store_rate, double cost_rate, double sale_rate, String pay_date, String cashier, String upload_status, String card_trade_type, long id) {
        this.order_sn = order_sn;
        this.pay_time = pay_time;
        this.member_id = member_id;
        this.transaction_order_sn = transaction_order_sn;
        this.pay_bank_name = pay_bank_name;
        this.clearing_agency = clearing_agency;
        this.deposit_agency = deposit_agency;
        this.transaction_id = transaction_id;
        this.third_user = third_user;
        this.terminal_sn = terminal_sn;
        this.fee_type = fee_type;
        this.bank_system_reference = bank_system_reference;
        this.bank_auth_code = bank_auth_code;
        this.bank_trade_batch = bank_trade_batch;
        this.note = note;
        this.refund_terminal_order_sn = refund_terminal_order_sn;
        this.add_datetime = add_datetime;
        this.update_datetime = update_datetime;
        this.accept_agency = accept_agency;
        this.pay_tech = pay_tech;
        this.pay_froms = pay_froms;
        this.pay_status = pay_status;
        this.pay_type = pay_type;
        this.sales_man_id = sales_man_id;
        this.check_status = check_status;
        this.cal_sales_man_income_status = cal_sales_man_income_status;
        this.store = store;
        this.store_style = store_style;
        this.load_time = load_time;
        this.total_money = total_money;
        this.poundage = poundage;
        this.cost_poundage = cost_poundage;
        this.sale_commission = sale_commission;
        this.store_rate = store_rate;
        this.cost_rate = cost_rate;
        this.sale_rate = sale_rate;
        this.pay_date = pay_date;
        this.cashier = cashier;
        this.upload_status = upload_status;
        this.card_trade_type = card_trade_type;
        this.id = id;
    }

    /**
     * The accessors below read or overwrite a single field each, with no checks, conversion or
     * side effects.
     */
    public String getOrder_sn() {
        return this.order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_time() {
        return this.pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getTransaction_order_sn() {
        return this.transaction_order_sn;
    }

    public void setTransaction_order_sn(String transaction_order_sn) {
        this.transaction_order_sn = transaction_order_sn;
    }

    public String getPay_bank_name() {
        return this.pay_bank_name;
    }

    public void setPay_bank_name(String pay_bank_name) {
        this.pay_bank_name = pay_bank_name;
    }

    public String getClearing_agency() {
        return this.clearing_agency;
    }

    public void setClearing_agency(String clearing_agency) {
        this.clearing_agency = clearing_agency;
    }

    public String getDeposit_agency() {
        return this.deposit_agency;
    }

    public void setDeposit_agency(String deposit_agency) {
        this.deposit_agency = deposit_agency;
    }

    public String getTransaction_id() {
        return this.transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getThird_user() {
        return this.third_user;
    }

    public void setThird_user(String third_user) {
        this.third_user = third_user;
    }

    public String getTerminal_sn() {
        return this.terminal_sn;
    }

    public void setTerminal_sn(String terminal_sn) {
        this.terminal_sn = terminal_sn;
    }

    public String getFee_type() {
        return this.fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getBank_system_reference() {
        return this.bank_system_reference;
    }

    public void setBank_system_reference(String bank_system_reference) {
        this.bank_system_reference = bank_system_reference;
    }

    public String getBank_auth_code() {
        return this.bank_auth_code;
    }

    public void setBank_auth_code(String bank_auth_code) {
        this.bank_auth_code = bank_auth_code;
    }

    public String getBank_trade_batch() {
        return this.bank_trade_batch;
    }

    public void setBank_trade_batch(String bank_trade_batch) {
        this.bank_trade_batch = bank_trade_batch;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRefund_terminal_order_sn() {
        return this.refund_terminal_order_sn;
    }

    public void setRefund_terminal_order_sn(String refund_terminal_order_sn) {
        this.refund_terminal_order_sn = refund_terminal_order_sn;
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

    public String getAccept_agency() {
        return this.accept_agency;
    }

    public void setAccept_agency(String accept_agency) {
        this.accept_agency = accept_agency;
    }

    public String getPay_tech() {
        return this.pay_tech;
    }

    public void setPay_tech(String pay_tech) {
        this.pay_tech = pay_tech;
    }

    public String getPay_froms() {
        return this.pay_froms;
    }

    public void setPay_froms(String pay_froms) {
        this.pay_froms = pay_froms;
    }

    public String getPay_status() {
        return this.pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_type() {
        return this.pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getSales_man_id() {
        return this.sales_man_id;
    }

    public void setSales_man_id(String sales_man_id) {
        this.sales_man_id = sales_man_id;
    }

    public String getCheck_status() {
        return this.check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getCal_sales_man_income_status() {
        return this.cal_sales_man_income_status;
    }

    public void setCal_sales_man_income_status(String cal_sales_man_income_status) {
        this.cal_sales_man_income_status = cal_sales_man_income_status;
    }

    public String getStore() {
        return this.store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStore_style() {
        return this.store_style;
    }

    public void setStore_style(String store_style) {
        this.store_style = store_style;
    }

    public long getLoad_time() {
        return this.load_time;
    }

    public void setLoad_time(long load_time) {
        this.load_time = load_time;
    }

    public double getTotal_money() {
        return this.total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public double getPoundage() {
        return this.poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    public double getCost_poundage() {
        return this.cost_poundage;
    }

    public void setCost_poundage(double cost_poundage) {
        this.cost_poundage = cost_poundage;
    }

    public double getSale_commission() {
        return this.sale_commission;
    }

    public void setSale_commission(double sale_commission) {
        this.sale_commission = sale_commission;
    }

    public double getStore_rate() {
        return this.store_rate;
    }

    public void setStore_rate(double store_rate) {
        this.store_rate = store_rate;
    }

    public double getCost_rate() {
        return this.cost_rate;
    }

    public void setCost_rate(double cost_rate) {
        this.cost_rate = cost_rate;
    }

    public double getSale_rate() {
        return this.sale_rate;
    }

    public void setSale_rate(double sale_rate) {
        this.sale_rate = sale_rate;
    }

    public String getPay_date() {
        return this.pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getCashier() {
        return this.cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getUpload_status() {
        return this.upload_status;
    }

    public void setUpload_status(String upload_status) {
        this.upload_status = upload_status;
    }

    public String getCard_trade_type() {
        return this.card_trade_type;
    }

    public void setCard_trade_type(String card_trade_type) {
        this.card_trade_type = card_trade_type;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Copies 38 of the 41 fields from a transaction detail bean through the setters; store_style,
     * load_time and cashier are left at their defaults, and note keeps whatever text the bean
     * carries.
     */
    public TransactionNewRecord(TransactionDetailBean.DataBean.TransactionRecordsBean bean){
        // String.valueOf turns each code into text: an int such as 2 becomes "2", while a null
        // object reference would be stored as the text "null" rather than null.
        this.setPay_type(String.valueOf(bean.getPay_type()));
        this.setStore(String.valueOf(bean.getStore()));
        this.setTransaction_order_sn(bean.getTransaction_order_sn());
        this.setOrder_sn(bean.getOrder_sn());
        this.setTotal_money(bean.getTotal_money());
        this.setAccept_agency(String.valueOf(bean.getAccept_agency()));
        this.setPay_bank_name(bean.getPay_bank_name());
        this.setClearing_agency(String.valueOf(bean.getClearing_agency()));
        this.setDeposit_agency(bean.getDeposit_agency());
        this.setPay_tech(String.valueOf(bean.getPay_tech()));
        this.setPay_froms(String.valueOf(bean.getPay_froms()));
        this.setStore_rate(bean.getStore_rate());
        this.setPoundage(bean.getPoundage());
        this.setCost_rate(bean.getCost_rate());
        this.setCost_poundage(bean.getCost_poundage());
        this.setSale_rate(bean.getSale_rate());
        this.setSale_commission(bean.getSale_commission());
        this.setPay_status(String.valueOf(bean.getPay_status()));
        this.setTransaction_id(bean.getTransaction_id());
        this.setThird_user(bean.getThird_user());
        this.setMember_id(bean.getMember_id());
        // The bean getters named getSales_manId and getCal_sales_manI_income_status feed
        // sales_man_id and cal_sales_man_income_status respectively.
        this.setSales_man_id(String.valueOf(bean.getSales_manId()));
        this.setPay_time(bean.getPay_time());
        // Both add_datetime and pay_time come straight from the bean here, unlike the cashier
        // constructor, which derives pay_time from add_datetime and leaves add_datetime at 0.
        this.setAdd_datetime(bean.getAdd_datetime());
        this.setTerminal_sn(bean.getTerminal_sn());
        this.setFee_type(bean.getFee_type());
        this.setBank_system_reference(bean.getBank_system_reference());
        this.setBank_auth_code(bean.getBank_auth_code());
        this.setBank_trade_batch(bean.getBank_trade_batch());
        this.setCheck_status(String.valueOf(bean.getCheck_status()));
        this.setNote(bean.getNote());
        this.setCal_sales_man_income_status(String.valueOf(bean.getCal_sales_manI_income_status()));
        this.setUpdate_datetime(bean.getUpdate_datetime());
        this.setRefund_terminal_order_sn(bean.getRefund_terminal_order_sn());
        this.setUpload_status(String.valueOf(bean.getUpload_status()));
        this.setPay_date(bean.getPay_date());
        this.setCard_trade_type(String.valueOf(bean.getCard_trade_type()));
        this.setId(bean.getId());
    }

    /**
     * Returns 0 because the parcel holds only strings, longs and doubles, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( this.order_sn);
        dest.writeString(this.pay_time);
        dest.writeString(this.member_id);
        dest.writeString(this.transaction_order_sn);
        dest.writeString(this.pay_bank_name);
        dest.writeString(this.clearing_agency);
        dest.writeString(this.deposit_agency);
        dest.writeString(this.transaction_id);
        dest.writeString(this.third_user);
        dest.writeString(this.terminal_sn);
        dest.writeString(this.fee_type);
        dest.writeString(this.bank_system_reference);
        dest.writeString(this.bank_auth_code);
        dest.writeString(this.bank_trade_batch);
        dest.writeString(this.note);
        dest.writeString(this.refund_terminal_order_sn);
        dest.writeLong( this.add_datetime);
        dest.writeLong( this.update_datetime);
        dest.writeString(this.accept_agency);
        dest.writeString(this.pay_tech);
        dest.writeString(this.pay_froms);
        dest.writeString(this.pay_status);
        dest.writeString(this.pay_type);
        dest.writeString(this.sales_man_id);
        dest.writeString(this.check_status);
        dest.writeString(this.cal_sales_man_income_status);
        dest.writeString(this.store);
        dest.writeString(this.store_style);
        // load_time is written even though no bean constructor sets it, so it travels as 0 unless
        // assigned another way.
        dest.writeLong( this.load_time);
        dest.writeDouble(total_money);
        dest.writeDouble(poundage);
        dest.writeDouble(cost_poundage);
        dest.writeDouble(sale_commission);
        dest.writeDouble(store_rate);
        dest.writeDouble(cost_rate);
        dest.writeDouble(sale_rate);
        dest.writeString(this.pay_date);
        dest.writeString(this.cashier);
        dest.writeString(this.upload_status);
        dest.writeString(this.card_trade_type);
        dest.writeLong(this.id);
    }

    /**
     * Android looks up this static CREATOR field to rebuild records from a parcel;
     * createFromParcel delegates to the Parcel constructor and newArray supplies typed arrays of
     * the requested size.
     */
    public static final Parcelable.Creator<TransactionNewRecord>
            CREATOR = new Parcelable.Creator<TransactionNewRecord>() {
        public TransactionNewRecord createFromParcel(Parcel source) {
            return new   TransactionNewRecord(source);
        }

        public TransactionNewRecord[] newArray(int size) {
            return new   TransactionNewRecord[size];
        }
    };

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, so each readString,
     * readLong and readDouble lines up with its matching write.
     */
    public TransactionNewRecord(Parcel in) {
        this.order_sn = in.readString();
        this.pay_time = in.readString();
        this.member_id = in.readString();
        this.transaction_order_sn = in.readString();
        this.pay_bank_name = in.readString();
        this.clearing_agency = in.readString();
        this.deposit_agency = in.readString();
        this.transaction_id = in.readString();
        this.third_user = in.readString();
        this.terminal_sn = in.readString();
        this.fee_type = in.readString();
        this.bank_system_reference = in.readString();
        this.bank_auth_code = in.readString();
        this.bank_trade_batch = in.readString();
        this.note = in.readString();
        this.refund_terminal_order_sn = in.readString();
        this.add_datetime = in.readLong();
        this.update_datetime = in.readLong();
        this.accept_agency = in.readString();
        this.pay_tech = in.readString();
        this.pay_froms = in.readString();
        this.pay_status = in.readString();
        this.pay_type = in.readString();
        this.sales_man_id = in.readString();
        this.check_status = in.readString();
        this.cal_sales_man_income_status = in.readString();
        this.store = in.readString();
        this.store_style = in.readString();
        this.load_time = in.readLong();
        this.total_money = in.readDouble();
        this.poundage = in.readDouble();
        this.cost_poundage = in.readDouble();
        this.sale_commission = in.readDouble();
        this.store_rate = in.readDouble();
        this.cost_rate = in.readDouble();
        this.sale_rate = in.readDouble();
        this.pay_date = in.readString();
        this.cashier = in.readString();
        this.upload_status = in.readString();
        this.card_trade_type = in.readString();
        this.id = in.readLong();
    }

   /**
    * Builds a record from a prepayment entry and maps only ten fields; ids, bank details, rates,
    * add_datetime and id stay at their defaults.
    */
   public TransactionNewRecord(PrePaymentBean.DataBean.PrePaymentListBean bean){
        this.order_sn = bean.getOrderSn();
        // terminal_sn takes the entry's QR code and, two lines below, the order number comes from
        // getOrderSn.
        this.terminal_sn = bean.getQrcode();
        // The generation time is converted to a string first, then passed with the pattern to
        // DateUtils.getTimeByLength, and whatever text it returns becomes pay_time.
        this.pay_time = DateUtils.getTimeByLength(String.valueOf(bean.getGenerateTime()),"yyyy-MM-dd HH:mm:ss");
        this.pay_type = String.valueOf(bean.getPayType());
        this.transaction_id = bean.getTransactionId();
        this.total_money = bean.getTotalAmount();
        this.store = String.valueOf(bean.getStore());
        // cashier is filled with the store name, since the prepayment entry carries no separate
        // cashier value.
        this.cashier = bean.getStoreName();
        this.pay_status = String.valueOf(bean.getStatus());
        this.note = "prepayment";//来源
    }


    /**
     * Builds a reduced record from a transaction detail bean plus a caller-supplied cashier,
     * copying the same ten fields as the prepayment constructor so both kinds of record have the
     * same shape.
     */
    public TransactionNewRecord(TransactionDetailBean.DataBean.TransactionRecordsBean bean, String cashier){
        this.order_sn = bean.getOrder_sn();
        this.terminal_sn = bean.getTerminal_sn();
        // pay_time is derived from the bean's add_datetime rather than its own pay_time, while the
        // add_datetime field of this record stays 0.
        this.pay_time = DateUtils.getTimeByLength(String.valueOf(bean.getAdd_datetime()),"yyyy-MM-dd HH:mm:ss");
        this.pay_type = String.valueOf(bean.getPay_type());
        this.transaction_id = bean.getTransaction_id();
        this.total_money = bean.getTotal_money();
        this.store = String.valueOf(bean.getStore());
        this.cashier = cashier;
        this.pay_status = String.valueOf(bean.getPay_status());
        // The fixed text "complete" here, "prepayment" in the prepayment constructor, and the
        // bean's own note in the full copy let later code tell which constructor produced a
        // record.
        this.note = "complete";
    }
}
