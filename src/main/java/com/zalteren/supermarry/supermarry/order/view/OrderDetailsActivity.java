/*
 * Shows one takeout order that arrives as the serializable intent extra "carry_orderInfo".
 * onCreate first looks up the views in initView, then reads the order bean and fills the text
 * fields and the goods list. The goods list in cList is shared with the inner GoodsInfoAdapter,
 * which reads it on every bind, so cList is replaced before notifyDataSetChanged is called. The
 * back icon closes the screen, and the copy button puts the displayed order number on the
 * clipboard.
 */
package com.zalteren.supermarry.supermarry.order.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.order.bean.QueryTakeOutOrderBean;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back_black;
	private TextView tv_desc;
	private TextView tv_orderdetail_orderno;
	private TextView tv_copy_orderId;
	private TextView tv_userName;
	private TextView tv_userPhone;
	private TextView tv_lunch_box;
	private TextView tv_delivery;
	private TextView tv_discount;
	private TextView tv_totalMoney;
	private TextView tv_complete_time;
	private TextView tv_address;
	private TextView tv_name_info;
	private TextView tv_pay_type;
	private TextView tv_order_time;
	private XRecyclerView rcy_goodsList;
	private QueryTakeOutOrderBean.DataBean.OrdersBean orderInfoBean;
	/**
	 * Starts empty so the adapter can be attached before any order is read, and is then swapped
	 * for the order's own goods list; getItemCount treats a null list as zero rows.
	 */
	private List<QueryTakeOutOrderBean.DataBean.OrdersBean.GoodsInfoBean> cList = new ArrayList<>();
	private GoodsInfoAdapter adapter = new GoodsInfoAdapter();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeout_order_details);
		// Must run before the fields are filled, because the Runnable below writes into the views
		// that initView looks up.
		initView();
		orderInfoBean = (QueryTakeOutOrderBean.DataBean.OrdersBean) getIntent().getSerializableExtra("carry_orderInfo");
		// With no extra, the text views keep their layout defaults and the goods list stays empty.
		if (orderInfoBean != null) {
			//获取订单详情
			cList = orderInfoBean.getGoodsInfo();
			// onCreate already runs on the UI thread, so runOnUiThread runs this block at once
			// rather than queueing it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tv_userName.setText(orderInfoBean.getUserName());
					tv_userPhone.setText(orderInfoBean.getUserPhone());
					tv_lunch_box.setText("￥ " + orderInfoBean.getExtraMoney());
					// 配送费：合计减去餐盒费和商品金额
					double delivery = orderInfoBean.getTotalMoney() - orderInfoBean.getExtraMoney();
					// Example: total 30, box fee 2, goods 2 x 10 and 1 x 5 gives 30 - 2 - 25 = 3;
					// a null goods list leaves only total minus box fee.
					if (cList != null) for (QueryTakeOutOrderBean.DataBean.OrdersBean.GoodsInfoBean goods : cList) delivery -= goods.getGoodsNum() * goods.getPrice();
					// Rounds to two decimals so that double drift such as 2.9999999 prints as 3.0
					// (Math.round of 299.99999 is 300, divided by 100.0).
					tv_delivery.setText("￥ " + Math.round(delivery * 100) / 100.0);
					tv_discount.setText("—￥ " + orderInfoBean.getPreferentialMoney());
					tv_totalMoney.setText("实付 ￥ " + orderInfoBean.getActrualMoney());
					String complete_time = "尽快送达[ " + DateUtils.getTimeByLength(String.valueOf(orderInfoBean.getCompleteTime()), "HH:mm") + " ]";
					tv_complete_time.setText(complete_time);
					tv_address.setText(orderInfoBean.getAddress());
					String userInfo = orderInfoBean.getUserName() + " " + orderInfoBean.getUserPhone() + " ";
					tv_name_info.setText(userInfo);
					String orderSn = formatNumber(orderInfoBean.getOrderSn());
					tv_orderdetail_orderno.setText(orderSn);
					tv_pay_type.setText(SysCtlUtil.getPayStatusByType(orderInfoBean.getStatus()));
					tv_order_time.setText(DateUtils.getTimeByLength(String.valueOf(orderInfoBean.getOrderTime()), "yyyy-MM-dd HH:mm:ss"));
					adapter.notifyDataSetChanged();
				}
			});
		}

	}

	/**
	 * Splits the order number into blocks of four separated by spaces, e.g. "1234567890" becomes
	 * "1234 5678 90". A length of exactly 8 gives "1234 5678 " with a trailing space, and four
	 * characters or fewer come back unchanged. orderSn must not be null, since length() is called
	 * on it.
	 */
	private String formatNumber(String orderSn) {
		int flag = 0;
		String newStr = "";
		if(orderSn.length() > 4){
			// Each pass appends one full block and a space; flag ends at the index just after the
			// last full block.
			for(int i = 0; i+4 <= orderSn.length(); i +=4){
				newStr += orderSn.substring(i,i+4);
				newStr +=" ";
				flag = i + 4;
			}
			// Appends the leftover characters, which number fewer than four, after the last full
			// block.
			if(flag + 4 > orderSn.length()){
				newStr += orderSn.subSequence(flag, orderSn.length());
				orderSn = newStr;
			}

		}
		return orderSn;
	}

	private void initView() {
		iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
		iv_back_black.setOnClickListener(this);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_desc.setText("订单详情");
		tv_orderdetail_orderno = (TextView) findViewById(R.id.tv_orderdetail_orderno);
		tv_copy_orderId = (TextView) findViewById(R.id.tv_copy_orderId);
		tv_copy_orderId.setOnClickListener(this);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		tv_userPhone = (TextView) findViewById(R.id.tv_userPhone);
		tv_lunch_box = (TextView) findViewById(R.id.tv_lunch_box);
		tv_delivery = (TextView) findViewById(R.id.tv_delivery);
		tv_discount = (TextView) findViewById(R.id.tv_discount);
		tv_totalMoney = (TextView) findViewById(R.id.tv_totalMoney);
		tv_complete_time = (TextView) findViewById(R.id.tv_complete_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		tv_name_info = (TextView) findViewById(R.id.tv_name_info);
		rcy_goodsList = (XRecyclerView) findViewById(R.id.rcy_goodsList);
		rcy_goodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The list only shows the goods of one order, so pull-to-refresh and load-more are turned
		// off.
		rcy_goodsList.setPullRefreshEnabled(false);
		rcy_goodsList.setLoadingMoreEnabled(false);
		rcy_goodsList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_black:
				finish();
				break;
			case R.id.tv_copy_orderId:
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the on-screen text, so the clipboard gets the space-grouped form and not
				// the raw order number.
				cm.setText(tv_orderdetail_orderno.getText());
				Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Draws one row per entry of the activity's cList, reading it fresh at each bind so a replaced
	 * list shows after notifyDataSetChanged.
	 */
	public class GoodsInfoAdapter extends RecyclerView.Adapter<GoodsInfoAdapter.InfoVHolder> {
		@Override
		public void onBindViewHolder(InfoVHolder holder, int position) {
			QueryTakeOutOrderBean.DataBean.OrdersBean.GoodsInfoBean goodsInfoBean = cList.get(position);
			holder.tv_newest_order_detail_name.setText("" + goodsInfoBean.getGoodsName());
			holder.tv_newest_order_detail_count.setText("x" + goodsInfoBean.getGoodsNum());
			holder.tv_newest_order_detail_price.setText("￥" + goodsInfoBean.getPrice());
		}

		@Override
		public InfoVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates with no parent, so the root layout parameters of the row XML are not
			// applied.
			View view = View.inflate(OrderDetailsActivity.this, R.layout.fragment_order_detail_item_child, null);
			return new InfoVHolder(view);
		}

		@Override
		public int getItemCount() {
			return cList == null ? 0 : cList.size();
		}

		class InfoVHolder extends RecyclerView.ViewHolder {
			private TextView tv_newest_order_detail_name;
			private TextView tv_newest_order_detail_count;
			private TextView tv_newest_order_detail_price;

			public InfoVHolder(View itemView) {
				super(itemView);
				tv_newest_order_detail_name = (TextView) itemView.findViewById(R.id.tv_newest_order_detail_name);
				tv_newest_order_detail_count = (TextView) itemView.findViewById(R.id.tv_newest_order_detail_count);
				tv_newest_order_detail_price = (TextView) itemView.findViewById(R.id.tv_newest_order_detail_price);
			}
		}
	}

}
