/*
 * Bank card management screen with a back arrow and an add-card row. After the same API 23 status
 * bar styling, initView wires both views to this activity's onClick, which either finishes the
 * screen or opens AddBankCardActivity.
 */
package com.zalteren.supermarry.supermarry.wzbank.bankcardmanagement;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;

public class BankCardManagementActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back_black;
    private TextView tv_desc;
    private LinearLayout ll_addbankcard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_management);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        initView();
    }

    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("银行卡管理");

        ll_addbankcard = (LinearLayout) findViewById(R.id.ll_addbankcard);
        ll_addbankcard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks from any other view are ignored.
        switch (v.getId()){
            case  R.id.ll_addbankcard:
                // Opened with startActivity rather than for a result, so this screen gets no word
                // back on whether a card was added.
                startActivity(new Intent(this, AddBankCardActivity.class));
                break;
            case R.id.iv_back_black:
                finish();
                break;
        }
    }
}
