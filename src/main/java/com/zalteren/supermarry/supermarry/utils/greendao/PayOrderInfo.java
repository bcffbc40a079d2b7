/*
 * Payment order record that can be passed as a Parcel and can be filled from a prepayment list
 * item. transformBean copies the order number, time, pay type, transaction id, amount and store
 * fields from that item into this object and returns the same instance, so it can be chained after
 * new PayOrderInfo(). writeToParcel and the protected Parcel constructor must list the 13 fields
 * in the same order with matching types.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalteren.supermarry.supermarry.home.bean.PrePaymentBean;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;

public class PayOrderInfo implements Parcelable {
    // 表id
    private Long id;
    // 会员卡号
    private String memberid;
    // 商店id
    private int store;
    // 收银员（用户输入的密码）
    private String cashier;
    // 订单号
    private String ordersn;
    // 交易号
    private String transactionid;
    // 商店名字
    private String storename;
    // 支付金额(分)
    private int totalmoney;
    // 支付标题
    private String ordertitle;
    // 支付方式
    private int paytype;
    // 支付时间
    private String pay_time;
    // 支付状态
    private int paystyle;
    // 是否显示码点击状态(默认false)
    private boolean isClick;

    /**
     * Leaves id null, ints 0, Strings null and isClick false.
     */
    public PayOrderInfo() {
    }

    public PayOrderInfo(Long id, String memberid, int store, String cashier, String ordersn, String transactionid, String storename, int totalmoney, String ordertitle, int paytype,
                        String pay_time, int paystyle, boolean isClick) {
        this.id = id;
        this.memberid = memberid;
        this.store = store;
        this.cashier = cashier;
        this.ordersn = ordersn;
        this.transactionid = transactionid;
        this.storename = storename;
        this.totalmoney = totalmoney;
        this.ordertitle = ordertitle;
        this.paytype = paytype;
        this.pay_time = pay_time;
        this.paystyle = paystyle;
        this.isClick = isClick;
    }

    /**
     * id is a boxed Long and may be null, for example after the empty constructor. Unboxing it
     * into a long in that case throws NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberid() {
        return this.memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public int getStore() {
        return this.store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public String getCashier() {
        return this.cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getOrdersn() {
        return this.ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getTransactionid() {
        return this.transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getStorename() {
        return this.storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public int getTotalmoney() {
        return this.totalmoney;
    }

    public void setTotalmoney(int totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getOrdertitle() {
        return this.ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }

    public int getPaytype() {
        return this.paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getPay_time() {
        return this.pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getPaystyle() {
        return this.paystyle;
    }

    public void setPaystyle(int paystyle) {
        this.paystyle = paystyle;
    }

    public boolean getIsClick() {
        return this.isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeLong so that a null id survives. It writes a type tag
        // before the value, and readValue on the reading side returns null for a null entry.
        dest.writeValue(this.id);
        dest.writeString(this.memberid);
        dest.writeInt(this.store);
        dest.writeString(this.cashier);
        dest.writeString(this.ordersn);
        dest.writeString(this.transactionid);
        dest.writeString(this.storename);
        dest.writeInt(this.totalmoney);
        dest.writeString(this.ordertitle);
        dest.writeInt(this.paytype);
        dest.writeString(this.pay_time);
        dest.writeInt(this.paystyle);
        // The boolean is stored as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.isClick ? (byte) 1 : (byte) 0);
    }

    protected PayOrderInfo(Parcel in) {
        // readValue returns Object, so the result is cast back to Long. This read must stay first,
        // mirroring the writeValue call at the start of writeToParcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.memberid = in.readString();
        this.store = in.readInt();
        this.cashier = in.readString();
        this.ordersn = in.readString();
        this.transactionid = in.readString();
        this.storename = in.readString();
        this.totalmoney = in.readInt();
        this.ordertitle = in.readString();
        this.paytype = in.readInt();
        this.pay_time = in.readString();
        this.paystyle = in.readInt();
        this.isClick = in.readByte() != 0;
    }

    public static final Creator<PayOrderInfo> CREATOR = new Creator<PayOrderInfo>() {
        @Override
        public PayOrderInfo createFromParcel(Parcel source) {
            return new PayOrderInfo(source);
        }

        @Override
        public PayOrderInfo[] newArray(int size) {
            return new PayOrderInfo[size];
        }
    };

    /**
     * Overwrites only eight fields: ordersn, pay_time, paytype, transactionid, totalmoney, store,
     * storename and isClick. id, memberid, cashier, ordertitle and paystyle keep whatever they
     * held before. It mutates and returns this, so calling it twice on one instance leaves only
     * the second item's values in those eight fields.
     */
    public PayOrderInfo transformBean(PrePaymentBean.DataBean.PrePaymentListBean dataBean) {
        this.ordersn = dataBean.getOrderSn();//订单号
        // The generate time is turned into text with String.valueOf and handed to DateUtils along
        // with a year-month-day hour:minute:second pattern. The returned String becomes pay_time.
        this.pay_time = DateUtils.getTimeByLength(String.valueOf(dataBean.getGenerateTime()), "yyyy-MM-dd HH:mm:ss");//生成时间
        this.paytype = dataBean.getPayType();//支付方式
        this.transactionid = dataBean.getTransactionId();//交易号
        // The (int) cast narrows whatever getTotalAmount returns. If that is a fractional value,
        // the fraction is dropped toward zero, so 1999.7 becomes 1999. Values outside the int
        // range do not survive intact.
        this.totalmoney = (int) dataBean.getTotalAmount(); // 总计
        this.store = dataBean.getStore();// 商店ID
        this.storename = dataBean.getStoreName();// 商店Name
        this.isClick = false;// 是否点击
        return this;
    }
}
