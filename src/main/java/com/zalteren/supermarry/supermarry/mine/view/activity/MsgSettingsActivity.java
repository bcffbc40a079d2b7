/*
 * Shows the message settings layout with translucent status and navigation bar flags set on the
 * window, so the content can draw behind both bars; it binds no views and handles no input.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

/**
 * 消息设置
 */
public class MsgSettingsActivity extends BaseActivity {

    public static final String TAG = "MsgSettingsActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_settings);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    }

}
