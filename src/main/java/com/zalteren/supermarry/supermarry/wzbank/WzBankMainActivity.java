/*
 * Shows the main account screen: a back arrow, a title, a total balance that can be masked, and
 * entry rows that each open another activity. onCreate sets the layout, styles the status bar on
 * newer devices, then initView looks up each view and registers this activity as the single click
 * listener for all of them. onClick dispatches on the clicked view's id. The two eye icons swap
 * visibility with each other, and the balance text switches between a fixed row of asterisks and
 * the formatted zero amount.
 */
package com.zalteren.supermarry.supermarry.wzbank;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.wzbank.bankcardmanagement.BankCardManagementActivity;
import com.zalteren.supermarry.supermarry.wzbank.recharge.WzRechargeActivity;
import com.zalteren.supermarry.supermarry.wzbank.transferaccounts.WzTransferAccountsActivity;
import com.zalteren.supermarry.supermarry.wzbank.withdrawals.WzWithDrawalsActivity;

public class WzBankMainActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back_black;
    private TextView tv_desc;

    private LinearLayout ll_wzbank_transferaccounts;
    private LinearLayout ll_wzbank_withdrawals;
    private LinearLayout ll_wzbank_recharge;

    private RelativeLayout rl_bankcard_management;

    private ImageView img_eye_open;
    private ImageView img_eye_close;
    private TextView tv_total_money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wz_main);
        // Status bar styling runs only on API 23 (M) or later; older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        // initView must run after setContentView, because findViewById returns null before the
        // layout is inflated and every setOnClickListener call in initView would then throw.
        initView();
    }

    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("微众银行");

        //转账、提现、充值入口
        ll_wzbank_transferaccounts = (LinearLayout) findViewById(R.id.ll_wzbank_transferaccounts);
        ll_wzbank_transferaccounts.setOnClickListener(this);

        ll_wzbank_withdrawals = (LinearLayout) findViewById(R.id.ll_wzbank_withdrawals);
        ll_wzbank_withdrawals.setOnClickListener(this);

        ll_wzbank_recharge = (LinearLayout) findViewById(R.id.ll_wzbank_recharge);
        ll_wzbank_recharge.setOnClickListener(this);

        //银行卡管理
        rl_bankcard_management = (RelativeLayout) findViewById(R.id.rl_bankcard_management);
        rl_bankcard_management.setOnClickListener(this);

        //明文密文切换
        img_eye_open = (ImageView) findViewById(R.id.img_eye_open);
        img_eye_open.setOnClickListener(this);

        img_eye_close = (ImageView) findViewById(R.id.img_eye_close);
        img_eye_close.setOnClickListener(this);

        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        // The balance always starts as the formatted "0.00", and unmasking in onClick writes the
        // same call's result back, so the two must stay in step.
        tv_total_money.setText(TextUtil.getFormatMoney("0.00"));
    }

    @Override
    public void onClick(View v) {

        // Ids not listed in the switch fall through with no effect.
        switch (v.getId()){
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.img_eye_open:
                // Masking hides the open eye and shows the closed one. The asterisk string has a
                // fixed length, so it does not reveal how long the amount is.
                img_eye_open.setVisibility(View.GONE);
                img_eye_close.setVisibility(View.VISIBLE);
                tv_total_money.setText("*********");
                break;
            case R.id.img_eye_close:
                img_eye_open.setVisibility(View.VISIBLE);
                img_eye_close.setVisibility(View.GONE);
                tv_total_money.setText(TextUtil.getFormatMoney("0.00"));
                break;
            // Each entry row starts its activity with no extras and no result request. This screen
            // stays on the back stack underneath it.
            case R.id.ll_wzbank_transferaccounts:
                startActivity(new Intent(this, WzTransferAccountsActivity.class));
                break;
            case R.id.ll_wzbank_withdrawals:
                startActivity(new Intent(this, WzWithDrawalsActivity.class));
                break;
            case R.id.ll_wzbank_recharge:
                startActivity(new Intent(this, WzRechargeActivity.class));
                break;
            case R.id.rl_bankcard_management:
                startActivity(new Intent(this, BankCardManagementActivity.class));
                break;
        }

    }
}
