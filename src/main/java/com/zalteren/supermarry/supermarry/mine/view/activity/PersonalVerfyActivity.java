/*
 * Shows the real-name verification screen: a title and back button set up in onCreate, plus fields
 * for name, nation, masked ID number, expiry date, issuing authority and home address. The fields
 * are filled by the handler when it receives a message with what 127 carrying a JSONObject.
 * getData builds a one-entry parameter map from the saved vip_card preference. The loading dialog
 * is created in onCreate and closed by the handler.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalVerfyActivity extends BaseActivity {

	public static final String TAG = "PersonalVerfyActivity";
	private LinearLayout ll_back;
	private TextView tv_new_name3;
	private TextView tv_user_name;
	private TextView tv_from;
	private TextView tv_id_card;
	private TextView tv_card_date;
	private TextView tv_card_from;
	private TextView tv_home_where;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, so it runs first, ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		super.onCreate(savedInstanceState);
		// Created here so the handler can cancel it once a response message arrives.
		loadingDialog = new LoadingDialog(this);
		setContentView(R.layout.personal_verfy_activity);
		tv_new_name3 = (TextView) findViewById(R.id.tv_new_name3);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_new_name3.setText("实名认证");
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_from = (TextView) findViewById(R.id.tv_from);
		tv_id_card = (TextView) findViewById(R.id.tv_id_card);
		tv_card_date = (TextView) findViewById(R.id.tv_card_date);
		tv_card_from = (TextView) findViewById(R.id.tv_card_from);
		tv_home_where = (TextView) findViewById(R.id.tv_home_where);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds a map whose single key, "customer", is read back from index 0 of keylist and maps to
	 * the stored vip_card preference value.
	 */
	private void getData(){
		List<String> keylist=new ArrayList<>();
		keylist.add("customer");
		Map<String, Object> valueMap=new HashMap<>();
		valueMap.put(keylist.get(0), PreferenceOperator.getContent(this,"vip_card"));
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// msg.obj is cast to JSONObject; the loading dialog is cancelled before parsing,
				// so it closes even when the response is rejected.
				case 127:
					JSONObject response = (JSONObject) msg.obj;
					loadingDialog.cancel();
					try {
						// Success means status "1" or "true", or code "200"; optString yields ""
						// for a missing key, so absent fields fail the test without throwing. For
						// example, {"code":"200"} passes.
						if ((response.optString("status").equals("1") || response.optString("status").equals("true")) || response.optString("code").equals("200")) {
							// A missing "list" or field key throws JSONException, which is caught;
							// fields set before the failing key keep their new text and the rest
							// stay unchanged.
							JSONObject data = response.getJSONObject("list");
							tv_user_name.setText(data.getString("name"));
							tv_from.setText(data.getString("nation"));
							tv_id_card.setText(TextUtil.hideID(data.getString("id_card")));
							tv_card_date.setText(data.getString("expiry_date"));
							tv_card_from.setText(data.getString("issuing_authority"));
							tv_home_where.setText(data.getString("home_addr"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};
}
