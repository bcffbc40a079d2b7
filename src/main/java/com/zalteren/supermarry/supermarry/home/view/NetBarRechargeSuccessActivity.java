/*
 * Shows the recharge-success screen, opened through launch with no extras. Its completion button
 * finishes the activity, returning to whatever screen started it.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

/**
 * 充值成功界面
 */
public class NetBarRechargeSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Completion button, the only view on this screen with a listener.
     */
    private Button btn_recharge_success;//完成按钮
    private ImageView iv_recharge_success;//充值成功图片

    /**
     * 创建方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netbar_recharge_success);
        initView();
        initData();
    }

    //初始化view
    private void initView() {
        btn_recharge_success = (Button) findViewById(R.id.btn_recharge_success);
        iv_recharge_success = (ImageView) findViewById(R.id.iv_recharge_success);
        // Only the button is wired, while the image is looked up and left unchanged.
        btn_recharge_success.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {

    }

    /**
     * 跳转到充值成功界面
     */
    public static void launch(Context context) {
        // Starts the screen with a plain intent carrying no amount or other data.
        Intent intent = new Intent(context, NetBarRechargeSuccessActivity.class);
        context.startActivity(intent);
    }

    //该页面中的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing pops this screen off the back stack.
            case R.id.btn_recharge_success://完成
                finish();
                break;
        }
    }
}
