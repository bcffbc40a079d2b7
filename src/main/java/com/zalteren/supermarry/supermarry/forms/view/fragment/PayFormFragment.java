/*
 * Sends one GET request when its view is created and only prints the reply, while a Handler reads
 * a JSON object for message 27 and stores user_info's vip_card through PreferenceOperator.
 */
package com.zalteren.supermarry.supermarry.forms.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFormFragment extends BaseFragment {
	private LoadingDialog mLoadingDialog;
	private String vip_card;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.item_report_chart_pie3, container,false);

		// initView takes no arguments and does not touch the inflated view; it only builds the
		// dialog and sends the request.
		initView();
		return view;
	}

	private void initView() {
		mLoadingDialog = new LoadingDialog(getActivity());

		List<OkHttpParam> keylist=new ArrayList<>();
		keylist.add(new OkHttpParam("catalog","3"));
		keylist.add(new OkHttpParam("pageToken","DBA816934CD0AA59"));
		// Both callbacks print to standard output; nothing from the response reaches the view or
		// preferences.
		OkHttpUtil.okHttpGet("http://www.oschina.net/action/apiv2/blog?", "333",
				keylist, new OkHttpRequestCall() {
					@Override
					public void onRequestSuccess(String success) {
						System.out.println("PayFormFragment.success"+success);

					}

					@Override
					public void onRequestFail(String response) {
						System.out.println("PayFormFragment.error"+response);
					}
				});
	}

	/**
	 * Tied to the thread that creates the fragment; only what 27 is handled, and every other code
	 * falls through untouched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JSONObject mJsonObject;
			// msg.obj must be a JSONObject, or the cast throws before the try is reached.
			mJsonObject = (JSONObject) msg.obj;
			switch (msg.what) {
			case 27:

				try {
					// Either "true" or "1" is accepted as success; any other status skips the
					// store but still cancels the dialog.
					if (mJsonObject.getString("status").toString().equals("true")
							|| mJsonObject.getString("status").equals("1")) {

						JSONObject user_info = mJsonObject
								.getJSONObject("user_info");
						vip_card=user_info.getString("vip_card").toString();
						PreferenceOperator.putContent(getActivity(), "vip_card", vip_card);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					// Runs whether parsing succeeded or threw, so the dialog never stays open
					// after a message 27.
					mLoadingDialog.cancel();

				}

				break;

			default:
				break;

			}
		}
	};
}
