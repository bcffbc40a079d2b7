/*
 * Holds the smaller set of transaction data kept for a deal in an exception state: order and trade
 * numbers, end time, amount, both channel fields, transaction id, progress, and type markers.
 * Every field is set one by one through a plain setter with no checks or defaults.
 */
package com.zalteren.supermarry.supermarry.payment.bean;

/**
 * Unlike DealBeanVersionTwo, this class does not implement Serializable, so it cannot go where
 * Java serialization is required.
 */
public class DealExceptionBean {

	private String order_sn;
	private String out_trade_no;
	/**
	 * time_end is a String here but a long in DealBeanVersionTwo.
	 */
	private String time_end;
	/**
	 * The getter has no "0" fallback, so an unset amount reads as null.
	 */
	private String pay_money;
	private String channel_weixin;
	private String channel_alipay;
	private String transaction_id;
	private String deal_progress;
	private String pay_type;//区分web端和pos端发起的交易。
	/**
	 * This field is a primitive int, so it reads 0 until it is set.
	 */
	private int pay_jd_type ;
	private String db_type;

	private String pay_style;

	public String getPay_style() {
		return pay_style;
	}

	public void setPay_style(String pay_style) {
		this.pay_style = pay_style;
	}


	public String getOrder_sn() {
		return order_sn;
	}

	public String getDb_type() {
		return db_type;
	}

	public void setDb_type(String db_type) {
		this.db_type = db_type;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getTime_end() {
		return time_end;
	}

	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getChannel_weixin() {
		return channel_weixin;
	}

	public void setChannel_weixin(String channel_weixin) {
		this.channel_weixin = channel_weixin;
	}

	public String getChannel_alipay() {
		return channel_alipay;
	}

	public void setChannel_alipay(String channel_alipay) {
		this.channel_alipay = channel_alipay;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getDeal_progress() {
		return deal_progress;
	}

	public void setDeal_progress(String deal_progress) {
		this.deal_progress = deal_progress;
	}

	public int getPay_jd_type() {
		return pay_jd_type;
	}

	public void setPay_jd_type(int pay_jd_type) {
		this.pay_jd_type = pay_jd_type;
	}

	@Override
	public String toString() {
		// The output omits pay_jd_type, so two beans that differ only in that field print
		// identically.
		return "DealExceptionBean [order_sn=" + order_sn + ", out_trade_no="
				+ out_trade_no + ", time_end=" + time_end + ", pay_money="
				+ pay_money + ", channel_weixin=" + channel_weixin
				+ ", channel_alipay=" + channel_alipay + ", transaction_id="
				+ transaction_id + ", deal_progress=" + deal_progress
				+ ", pay_type=" + pay_type + ", db_type=" + db_type
				+ ", pay_style=" + pay_style + "]";
	}
}
