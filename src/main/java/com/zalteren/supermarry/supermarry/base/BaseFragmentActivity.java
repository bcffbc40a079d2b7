/*
 * Base FragmentActivity that adds each instance to ExitUtil's activity list on create and listens
 * for the LOG_OUT local broadcast for its lifetime. registerBroadCast runs in onCreate and
 * unregisterBroadCast in onDestroy, so the receiver is removed before the activity is destroyed.
 */
package com.zalteren.supermarry.supermarry.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.zalteren.supermarry.supermarry.utils.other.ExitUtil;

public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Also used in BaseActivity's filter; senders have to use LocalBroadcastManager, because the
	 * receiver is registered only there.
	 */
	public static final String LOG_OUT = "log_out"; //登录意外过期
	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerBroadCast();
        AddActivity();
	}
    public void AddActivity() {
        ExitUtil.getInstance().addActivity(this);
    }
	@Override
	protected void onDestroy() {
		unregisterBroadCast();
		super.onDestroy();
	}

	public void registerBroadCast() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(LOG_OUT);
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(LOG_OUT)) {
				}
			}
		};
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	public void unregisterBroadCast() {
		// Does nothing if registration never happened.
		if (localBroadcastManager != null && receiver != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
	}
}
