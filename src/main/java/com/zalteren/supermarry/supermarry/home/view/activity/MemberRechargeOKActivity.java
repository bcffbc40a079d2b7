/*
 * Shows the result screen after a member recharge: it sets the status text to a success message
 * and displays the amount passed in the launching intent, prefixed with a yen sign. The back icon
 * is hidden, so the confirm button is the on-screen way to close the screen, and it simply
 * finishes the activity.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

/**
 * desc   : 充值成功界面
 */

public class MemberRechargeOKActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back_black;
    private TextView tv_desc;
    private TextView tv_recharge_money;
    private Button btn_ensure_money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        initView();
        tv_desc.setText("充值成功");
        // The amount arrives as a string extra under "recharge_money", so it is shown exactly as
        // the caller formatted it; for example "50.00" becomes "¥50.00".
        String money = getIntent().getStringExtra("recharge_money");
        tv_recharge_money.setText("¥" + money);

    }
    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_recharge_money = (TextView) findViewById(R.id.tv_recharge_money);
        btn_ensure_money = (Button) findViewById(R.id.btn_ensure_money);

        iv_back_black.setVisibility(View.INVISIBLE);
        btn_ensure_money.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.btn_ensure_money:
                finish();
                break;
        }
    }
}
