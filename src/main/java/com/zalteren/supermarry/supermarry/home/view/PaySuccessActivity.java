/*
 * Shows the result page for a payment or a refund. launch puts the amount string and a refund flag
 * into the intent, and onCreate picks the title and result text by the flag, then shows the amount
 * after a yuan sign. The two-argument launch always means a payment. The back icon and sure both
 * close the page.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Extra keys shared by launch and onCreate.
     */
    public static String MONEY = "money";
    public static String ISREFUND = "isRefund";

    public static void launch(Context context, String money, boolean isRefund) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(MONEY, money);
        intent.putExtra(ISREFUND, isRefund);
        context.startActivity(intent);
    }

    /**
     * Delegates with isRefund false, so callers without the flag always get the payment wording.
     */
    public static void launch(Context context, String money) {
        launch(context, money, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        TextView moneyTV = (TextView) findViewById(R.id.pay_success_money);
        findViewById(R.id.iv_add).setVisibility(View.GONE);
        // Reads the flag from the extras, and a missing key yields false, which gives the payment
        // texts.
        if (getIntent().getExtras().getBoolean(ISREFUND)) {
            ((TextView) findViewById(R.id.tv_desc)).setText("退款成功");
            ((TextView) findViewById(R.id.tv_payresult)).setText("退款成功");
        } else {
            ((TextView) findViewById(R.id.tv_desc)).setText("支付成功");
            ((TextView) findViewById(R.id.tv_payresult)).setText("支付成功");
        }
        findViewById(R.id.iv_back_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            // Both launch overloads put MONEY, so launch(ctx, "25") shows "￥25".
            moneyTV.setText("￥" + getIntent().getStringExtra(MONEY));
        }
    }

    /**
     * Has the public void (View) signature that a layout onClick attribute requires, and simply
     * closes the page.
     */
    public void sure(View view) {
        finish();
    }

}
