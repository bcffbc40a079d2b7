/*
 * Shows the about screen: a title bar, the installed app's version name, and entries that open the
 * advice screen, the e-mail screen or a dialog. onCreate hides the window title, sets the layout
 * and then wires the views in initView, and onClick routes taps by view id.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseApplication;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

public class AboutWalletActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_send_email;
	private RelativeLayout rl_advice;
	private TextView tv_version_id;
	private String version;
	private TextView tv_aboutme_isDug;
	private TextView tv_adv_titlle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_wallet);
		initView();
	}
	
	/**
	 * 启动界面
	 * */
	public static void launch(Context context) {
		Intent intent = new Intent(context, AboutWalletActivity.class);
		context.startActivity(intent);
		
	}
	
	/**
	 * 初始化界面
	 * */
	private void initView() {
		
		TitleBuilder builder = new TitleBuilder(this);
		builder.setTitleDesc("关于BOSS管家", Color.BLACK);
		builder.getAddIvEvent(true, false, null);
		rl_advice = (RelativeLayout) findViewById(R.id.rl_advice);
		rl_advice.setOnClickListener(this);

		ll_send_email = (LinearLayout) findViewById(R.id.ll_send_email);
		ll_send_email.setOnClickListener(this);
		
		// If the package lookup throws, the exception is swallowed and version stays null, so the
		// label below shows the text null and the advice screen receives a null extra.
		try {
			PackageManager pm = getPackageManager();
			version = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {

		}
		tv_version_id = (TextView) findViewById(R.id.tv_version_id);
		
		 tv_version_id.setText(getString(R.string.about_superwallet_version, version));
		tv_adv_titlle = (TextView) findViewById(R.id.tv_adv_titlle);
		tv_adv_titlle.setText("投诉建议&反馈");
		
		findViewById(R.id.about_go_comment).setOnClickListener(this);
		
		tv_aboutme_isDug = (TextView) findViewById(R.id.tv_aboutme_isDug);
		// The debug label is only ever made visible here; when the flag is off it keeps whatever
		// visibility the layout gives it.
		if (BaseApplication.IsDegbug) {
			tv_aboutme_isDug.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.text_back:
			finish();
			break;
		case R.id.rl_advice:
			// Passes the version name read in initView under the key version.
			intent.putExtra("version", version);
			intent.setClass(this, AdviceAndSuggestionsActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_send_email:
			intent.setClass(this, SendEmailActivity.class);
			startActivity(intent);
			break;
		case R.id.about_go_comment:
			showDialog(getString(R.string.wallet_no));
			break;
		default:
			break;
		}
	}
}
