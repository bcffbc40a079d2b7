/*
 * Holds one payment transaction as a flat set of mutable properties: order and amount data, the
 * company, branch and store that took the payment, the staff and member involved, identifiers tied
 * to the trade, coupon and discount amounts, and local progress and upload flags. Each field has
 * its own plain getter and setter with no validation, so callers build the object field by field
 * after the implicit no-argument constructor runs. Only getPay_money changes what it returns,
 * turning a missing amount into "0". The class is Serializable, and toString renders every field
 * on one line.
 */
package com.zalteren.supermarry.supermarry.payment.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives the stream identifier from the class structure.
 * Adding, removing or retyping a field changes that identifier, and instances serialized before
 * the change can no longer be read back.
 */
public class DealBeanVersionTwo implements Serializable {
	private String order_sn;//订单号
	/**
	 * Amounts in this class are mostly kept as strings. The getter turns null or empty into "0",
	 * but toString prints this raw field, so an unset amount shows there as null.
	 */
	private String pay_money;//金额
	/**
	 * Kept as a single string. Unlike store_gps_x and store_gps_y it is not split into two
	 * coordinates, and nothing here parses it.
	 */
	private String pay_point;//经纬度
	/**
	 * These three status-like fields are free-form strings. No set of allowed values is enforced
	 * here, so whatever writes and reads them must agree on the codes.
	 */
	private String pay_type;//交易方式
	private String pay_style;//交易状态
	private String pay_status;//支付状态
	private String company;//公司。
	private String filale;//分公司。
	/**
	 * The bare store and cashier values are separate from the store_* fields below, which hold the
	 * store's name, location and contact details. Setting one does not fill in the others.
	 */
	private String store;
	private String cashier;
	private String store_name;
	private String store_country;
	private String store_province;
	private String store_city;
	private String store_area;
	private String store_address;
	private String store_tel;
	/**
	 * The coordinates are two independent strings with no numeric range check, so a malformed or
	 * missing half is stored as given.
	 */
	private String store_gps_x;
	private String store_gps_y;
	private String store_ip;
	/**
	 * Each staff role has a *_user value and a separate *_name value. They are set independently,
	 * so nothing here keeps the pair consistent.
	 */
	private String sales_user;
	private String store_manager_user;
	private String sales_guide_user;
	private String sales_name;
	private String sales_url;
	private String store_manager_name;
	private String sales_guide_name;
	/**
	 * Member fields are stored exactly as supplied. A missing member leaves all four as null
	 * rather than empty.
	 */
	private String member_id;
	private String member_name;
	private String member_mobile;
	private String member_url;
	/**
	 * The values from transaction_id to bank_type are copied in and out unchanged; none is parsed
	 * or checked.
	 */
	private String transaction_id;
	private String device_info;
	private String appid;
	private String mch_id;
	private String trade_type;
	private String fee_type;
	private String bank_type;
	/**
	 * Unlike the string fields, time_end is a primitive long. It reads 0 when never set, and that
	 * cannot be told apart from an explicit zero. DealExceptionBean keeps the same name as a
	 * String, so copying between the two needs a conversion.
	 */
	private long time_end;
	/**
	 * Coupon amounts and the coupon count are strings, so any arithmetic on them requires parsing
	 * first, and parsing throws on null or non-numeric text.
	 */
	private String coupon_total_money;
	private String coupon_count;
	private String coupon_id;
	private String coupon_fee_money;
	private String out_trade_no;// 人员二维码付款单号。
	private String merRefundTradeNo;
	private String merTradeNo;
	private String acquirePoint;
	private String record_type;

	//api 接口字段
	private String customer;//对象
	/**
	 * Merchant name and id are separate from company, filale and store. No link between them is
	 * kept here.
	 */
	private String merchantName;
	private String merchantId;
	private String payTime;
	private String totalAmount;
	private String buyerPayAmount;
	/**
	 * invoiceAmount is the only amount held as a long and defaults to 0. Its neighbours
	 * totalAmount, buyerPayAmount and benefitAmount are strings that default to null, so comparing
	 * them needs conversion.
	 */
	private long invoiceAmount;
	private String benefitAmount;
	private String merBenefitAmount;
	private String discountGoodsDetail;

	/**
	 * These markers are strings rather than booleans or enums. is_exception therefore depends on
	 * whatever text values the callers use.
	 */
	private String up_state;
	private String db_type;
	private String deal_progress;
	private String is_exception;


	//传给服务器的参数
	private String up_api;
	/**
	 * The up_* values sit alongside company, store and customer under separate names. Setting one
	 * of a pair does not update the other.
	 */
	private String up_company;
	private String up_customer;
	private String up_store;

	/**
	 * There are two parallel channel fields, and either may be null. toString prints
	 * channel_alipay before channel_weixin, which is the reverse of their declaration order.
	 */
	private String channel_weixin;
	private String channel_alipay;


	/**
	 * The accessors from here on only read or assign their field, with getPay_money as the one
	 * exception.
	 */
	public String getChannel_alipay() {
		return channel_alipay;
	}

	public void setChannel_alipay(String channel_alipay) {
		this.channel_alipay = channel_alipay;
	}

	public String getChannel_weixin() {
		return channel_weixin;
	}

	public void setChannel_weixin(String channel_weixin) {
		this.channel_weixin = channel_weixin;
	}

	/**
	 * Changing up_api leaves every other field untouched; no setter here cascades to another
	 * field.
	 */
	public String getUp_api() {
		return up_api;
	}

	public void setUp_api(String up_api) {
		this.up_api = up_api;
	}

	public String getUp_company() {
		return up_company;
	}

	public void setUp_company(String up_company) {
		this.up_company = up_company;
	}

	public String getUp_customer() {
		return up_customer;
	}

	public void setUp_customer(String up_customer) {
		this.up_customer = up_customer;
	}

	public String getUp_store() {
		return up_store;
	}

	public void setUp_store(String up_store) {
		this.up_store = up_store;
	}

	public String getDeal_progress() {
		return deal_progress;
	}

	public void setDeal_progress(String deal_progress) {
		this.deal_progress = deal_progress;
	}

	/**
	 * The getter returns the raw string, including null, so a caller that compares it must handle
	 * the unset case itself.
	 */
	public String getIs_exception() {
		return is_exception;
	}

	public void setIs_exception(String is_exception) {
		this.is_exception = is_exception;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so both return "0". For example, a never-set
	 * amount reads "0", while "12.50" is returned unchanged. A blank such as " " is not empty and
	 * passes through as is.
	 */
	public String getPay_money() {
		return TextUtils.isEmpty(pay_money) ? "0" : pay_money;
	}

	/**
	 * Stores the value as given, including null or empty. The "0" substitution happens only when
	 * reading through the getter.
	 */
	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getPay_point() {
		return pay_point;
	}

	public void setPay_point(String pay_point) {
		this.pay_point = pay_point;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}


	public String getPay_style() {
		return pay_style;
	}

	public void setPay_style(String pay_style) {
		this.pay_style = pay_style;
	}


	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}


	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}


	public String getFilale() {
		return filale;
	}

	public void setFilale(String filale) {
		this.filale = filale;
	}


	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}


	public String getCashier() {
		return cashier;
	}

	public void setCashier(String cashier) {
		this.cashier = cashier;
	}


	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}


	public String getStore_country() {
		return store_country;
	}

	public void setStore_country(String store_country) {
		this.store_country = store_country;
	}


	public String getStore_province() {
		return store_province;
	}

	public void setStore_province(String store_province) {
		this.store_province = store_province;
	}


	public String getStore_city() {
		return store_city;
	}

	public void setStore_city(String store_city) {
		this.store_city = store_city;
	}


	public String getStore_area() {
		return store_area;
	}

	public void setStore_area(String store_area) {
		this.store_area = store_area;
	}


	public String getStore_address() {
		return store_address;
	}

	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}


	public String getStore_tel() {
		return store_tel;
	}

	public void setStore_tel(String store_tel) {
		this.store_tel = store_tel;
	}


	public String getStore_gps_x() {
		return store_gps_x;
	}

	public void setStore_gps_x(String store_gps_x) {
		this.store_gps_x = store_gps_x;
	}


	public String getStore_gps_y() {
		return store_gps_y;
	}

	public void setStore_gps_y(String store_gps_y) {
		this.store_gps_y = store_gps_y;
	}


	public String getStore_ip() {
		return store_ip;
	}

	public void setStore_ip(String store_ip) {
		this.store_ip = store_ip;
	}


	public String getSales_user() {
		return sales_user;
	}

	public void setSales_user(String sales_user) {
		this.sales_user = sales_user;
	}


	public String getStore_manager_user() {
		return store_manager_user;
	}

	public void setStore_manager_user(String store_manager_user) {
		this.store_manager_user = store_manager_user;
	}


	public String getSales_guide_user() {
		return sales_guide_user;
	}

	public void setSales_guide_user(String sales_guide_user) {
		this.sales_guide_user = sales_guide_user;
	}


	public String getSales_name() {
		return sales_name;
	}

	public void setSales_name(String sales_name) {
		this.sales_name = sales_name;
	}


	public String getSales_url() {
		return sales_url;
	}

	public void setSales_url(String sales_url) {
		this.sales_url = sales_url;
	}


	public String getStore_manager_name() {
		return store_manager_name;
	}

	public void setStore_manager_name(String store_manager_name) {
		this.store_manager_name = store_manager_name;
	}


	public String getSales_guide_name() {
		return sales_guide_name;
	}

	public void setSales_guide_name(String sales_guide_name) {
		this.sales_guide_name = sales_guide_name;
	}


	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}


	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}


	public String getMember_mobile() {
		return member_mobile;
	}

	public void setMember_mobile(String member_mobile) {
		this.member_mobile = member_mobile;
	}


	public String getMember_url() {
		return member_url;
	}

	public void setMember_url(String member_url) {
		this.member_url = member_url;
	}


	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}


	public String getDevice_info() {
		return device_info;
	}

	public void setDevice_info(String device_info) {
		this.device_info = device_info;
	}


	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}


	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}


	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}


	public String getFee_type() {
		return fee_type;
	}

	public void setFee_type(String fee_type) {
		this.fee_type = fee_type;
	}


	public String getBank_type() {
		return bank_type;
	}

	public void setBank_type(String bank_type) {
		this.bank_type = bank_type;
	}


	public long getTime_end() {
		return time_end;
	}

	/**
	 * Stores any long, negative values included, since no range is checked.
	 */
	public void setTime_end(long time_end) {
		this.time_end = time_end;
	}


	public String getCoupon_total_money() {
		return coupon_total_money;
	}

	public void setCoupon_total_money(String coupon_total_money) {
		this.coupon_total_money = coupon_total_money;
	}


	public String getCoupon_count() {
		return coupon_count;
	}

	public void setCoupon_count(String coupon_count) {
		this.coupon_count = coupon_count;
	}


	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}


	public String getCoupon_fee_money() {
		return coupon_fee_money;
	}

	public void setCoupon_fee_money(String coupon_fee_money) {
		this.coupon_fee_money = coupon_fee_money;
	}


	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}


	public String getMerRefundTradeNo() {
		return merRefundTradeNo;
	}

	public void setMerRefundTradeNo(String merRefundTradeNo) {
		this.merRefundTradeNo = merRefundTradeNo;
	}


	public String getMerTradeNo() {
		return merTradeNo;
	}

	public void setMerTradeNo(String merTradeNo) {
		this.merTradeNo = merTradeNo;
	}


	public String getAcquirePoint() {
		return acquirePoint;
	}

	public void setAcquirePoint(String acquirePoint) {
		this.acquirePoint = acquirePoint;
	}


	/**
	 * record_type is a plain string like the status fields, with no fixed set of values enforced.
	 */
	public String getRecord_type() {
		return record_type;
	}

	public void setRecord_type(String record_type) {
		this.record_type = record_type;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getBuyerPayAmount() {
		return buyerPayAmount;
	}

	public void setBuyerPayAmount(String buyerPayAmount) {
		this.buyerPayAmount = buyerPayAmount;
	}

	public long getInvoiceAmount() {
		return invoiceAmount;
	}

	/**
	 * Takes a long, so a caller holding a string amount must convert it before calling. The other
	 * amount setters accept strings directly.
	 */
	public void setInvoiceAmount(long invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public String getBenefitAmount() {
		return benefitAmount;
	}

	public void setBenefitAmount(String benefitAmount) {
		this.benefitAmount = benefitAmount;
	}

	public String getMerBenefitAmount() {
		return merBenefitAmount;
	}

	public void setMerBenefitAmount(String merBenefitAmount) {
		this.merBenefitAmount = merBenefitAmount;
	}

	public String getDiscountGoodsDetail() {
		return discountGoodsDetail;
	}

	public void setDiscountGoodsDetail(String discountGoodsDetail) {
		this.discountGoodsDetail = discountGoodsDetail;
	}

	/**
	 * up_state and db_type start as null and keep any value assigned, with no transitions enforced
	 * between values.
	 */
	public String getUp_state() {
		return up_state;
	}

	public void setUp_state(String up_state) {
		this.up_state = up_state;
	}


	public String getDb_type() {
		return db_type;
	}

	public void setDb_type(String db_type) {
		this.db_type = db_type;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	@Override
	public String toString() {
		// Lists every field in a fixed order. Most string fields are wrapped in single quotes, but
		// pay_money, time_end and invoiceAmount are not, and null fields appear as the word null.
		// It reads the raw pay_money field rather than getPay_money, so an unset amount prints as
		// null, not 0. A new field appears in the output only if it is added here by hand.
		return "DealBeanVersionTwo{" +
				"order_sn='" + order_sn + '\'' +
				", pay_money=" + pay_money +
				", pay_point='" + pay_point + '\'' +
				", pay_type='" + pay_type + '\'' +
				", pay_style='" + pay_style + '\'' +
				", pay_status='" + pay_status + '\'' +
				", company='" + company + '\'' +
				", filale='" + filale + '\'' +
				", store='" + store + '\'' +
				", cashier='" + cashier + '\'' +
				", store_name='" + store_name + '\'' +
				", store_country='" + store_country + '\'' +
				", store_province='" + store_province + '\'' +
				", store_city='" + store_city + '\'' +
				", store_area='" + store_area + '\'' +
				", store_address='" + store_address + '\'' +
				", store_tel='" + store_tel + '\'' +
				", store_gps_x='" + store_gps_x + '\'' +
				", store_gps_y='" + store_gps_y + '\'' +
				", store_ip='" + store_ip + '\'' +
				", sales_user='" + sales_user + '\'' +
				", store_manager_user='" + store_manager_user + '\'' +
				", sales_guide_user='" + sales_guide_user + '\'' +
				", sales_name='" + sales_name + '\'' +
				", sales_url='" + sales_url + '\'' +
				", store_manager_name='" + store_manager_name + '\'' +
				", sales_guide_name='" + sales_guide_name + '\'' +
				", member_id='" + member_id + '\'' +
				", member_name='" + member_name + '\'' +
				", member_mobile='" + member_mobile + '\'' +
				", member_url='" + member_url + '\'' +
				", transaction_id='" + transaction_id + '\'' +
				", device_info='" + device_info + '\'' +
				", appid='" + appid + '\'' +
				", mch_id='" + mch_id + '\'' +
				", trade_type='" + trade_type + '\'' +
				", fee_type='" + fee_type + '\'' +
				", bank_type='" + bank_type + '\'' +
				", time_end=" + time_end +
				", coupon_total_money='" + coupon_total_money + '\'' +
				", coupon_count='" + coupon_count + '\'' +
				", coupon_id='" + coupon_id + '\'' +
				", coupon_fee_money='" + coupon_fee_money + '\'' +
				", out_trade_no='" + out_trade_no + '\'' +
				", merRefundTradeNo='" + merRefundTradeNo + '\'' +
				", merTradeNo='" + merTradeNo + '\'' +
				", acquirePoint='" + acquirePoint + '\'' +
				", record_type='" + record_type + '\'' +
				", customer='" + customer + '\'' +
				", merchantName='" + merchantName + '\'' +
				", merchantId='" + merchantId + '\'' +
				", payTime='" + payTime + '\'' +
				", totalAmount='" + totalAmount + '\'' +
				", buyerPayAmount='" + buyerPayAmount + '\'' +
				", invoiceAmount=" + invoiceAmount +
				", benefitAmount='" + benefitAmount + '\'' +
				", merBenefitAmount='" + merBenefitAmount + '\'' +
				", discountGoodsDetail='" + discountGoodsDetail + '\'' +
				", up_state='" + up_state + '\'' +
				", db_type='" + db_type + '\'' +
				", deal_progress='" + deal_progress + '\'' +
				", is_exception='" + is_exception + '\'' +
				", up_api='" + up_api + '\'' +
				", up_company='" + up_company + '\'' +
				", up_customer='" + up_customer + '\'' +
				", up_store='" + up_store + '\'' +
				", channel_alipay='" + channel_alipay + '\'' +
				", channel_weixin='" + channel_weixin + '\'' +
				'}';
	}
}
