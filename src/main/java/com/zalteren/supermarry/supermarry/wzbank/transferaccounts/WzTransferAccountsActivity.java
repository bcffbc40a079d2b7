/*
 * Shows the transfer screen, where the only interactive parts are the back button and a quota row
 * that expands or collapses an explanation panel. initView hides the panel and registers this
 * activity as the click listener. onClick flips the isCheck flag and, with it, swaps the arrow
 * drawable and the panel's visibility.
 */
package com.zalteren.supermarry.supermarry.wzbank.transferaccounts;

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

/**
 * 转账
 */

public class WzTransferAccountsActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back_black;
    private TextView tv_desc;
    private RelativeLayout rl_ll_transferaccounts_quota;
    private LinearLayout ll_transferaccounts_quota_explain;
    private ImageView img_transferaccounts_jiantou;
    /**
     * Tracks whether the quota explanation is shown. It starts false to match the panel being set
     * INVISIBLE in initView; if the two fell out of step, the first tap would change nothing
     * visible.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_accounts);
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
        tv_desc.setText("转账");
        rl_ll_transferaccounts_quota = (RelativeLayout) findViewById(R.id.rl_ll_transferaccounts_quota);
        rl_ll_transferaccounts_quota.setOnClickListener(this);
        img_transferaccounts_jiantou = (ImageView) findViewById(R.id.img_transferaccounts_jiantou);
        ll_transferaccounts_quota_explain = (LinearLayout) findViewById(R.id.ll_transferaccounts_quota_explain);
        // INVISIBLE rather than GONE keeps the panel's space reserved, so expanding it does not
        // shift the surrounding layout.
        ll_transferaccounts_quota_explain.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.rl_ll_transferaccounts_quota:
                // Each tap toggles the row: from collapsed, the arrow becomes jiantou_bottom and
                // the panel shows; the next tap restores the jiantou arrow and hides the panel
                // again.
                if (!isCheck) {
                    img_transferaccounts_jiantou.setImageResource(R.drawable.jiantou_bottom);
                    ll_transferaccounts_quota_explain.setVisibility(View.VISIBLE);
                    isCheck = true;
                } else {
                    img_transferaccounts_jiantou.setImageResource(R.drawable.jiantou);
                    ll_transferaccounts_quota_explain.setVisibility(View.INVISIBLE);
                    isCheck = false;
                }
                break;
            default:
        }
    }
}
