/*
 * Shows a payment screen where the user picks one of two pay options, Alipay or WeChat Pay, shown
 * as a pair of radio buttons kept mutually exclusive. onCreate sets the layout and title bar, then
 * initView finds the views and sends clicks on the two option rows to onClick. initData then
 * attaches check listeners that keep the pair in step. A tap on a row and a direct change on
 * either button both end with one button checked and its background set to the selected drawable.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

/**
 * description:支付方式
 */

public class PaymentOrderActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_payment_order_logo;
    private TextView tv_payment_order_price;
    private TextView tv_payment_order_shopname;
    private TextView tv_payment_order_sn;
    private LinearLayout ll_payment_order_ali;
    private LinearLayout ll_payment_order_wx;
    /**
     * The two buttons are kept exclusive by the listeners in initData and by onClick, not by
     * anything in this class's fields.
     */
    private RadioButton rb_payment_order_alipay;
    private RadioButton rb_payment_order_wxpay;
    private Button btn_confirm_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        new TitleBuilder(this).getBackListening().setTitleDesc("支付订单", Color.BLACK).getAddIvEvent(true, false, null);
        initView();
        initData();

    }


    /**
     * Starts this screen with no extras, so no order data reaches it through the intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        context.startActivity(intent);

    }

    private void initView() {
        iv_payment_order_logo = (ImageView) findViewById(R.id.iv_payment_order_logo);
        tv_payment_order_price = (TextView) findViewById(R.id.tv_payment_order_price);
        tv_payment_order_shopname = (TextView) findViewById(R.id.tv_payment_order_shopname);
        tv_payment_order_sn = (TextView) findViewById(R.id.tv_payment_order_sn);
        ll_payment_order_ali = (LinearLayout) findViewById(R.id.ll_payment_order_ali);
        ll_payment_order_wx = (LinearLayout) findViewById(R.id.ll_payment_order_wx);
        rb_payment_order_alipay = (RadioButton) findViewById(R.id.rb_payment_order_alipay);
        rb_payment_order_wxpay = (RadioButton) findViewById(R.id.rb_payment_order_wxpay);
        btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay);

        // Clicks on the whole option rows, not only the small buttons, are handled in onClick.
        ll_payment_order_ali.setOnClickListener(this);
        ll_payment_order_wx.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
    }

    private void initData() {
        // CompoundButton.setChecked notifies only when the state really changes, so the two
        // listeners call each other at most once per switch. Example: Alipay becomes checked,
        // which unchecks WeChat. The WeChat listener then runs with false, sets WeChat to normal
        // and Alipay to selected, and its setChecked calls are no-ops.
        rb_payment_order_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_payment_order_wxpay.setChecked(false);
                    rb_payment_order_alipay.setChecked(true);
                } else {
                    rb_payment_order_wxpay.setChecked(true);
                    rb_payment_order_alipay.setChecked(false);
                }
            }
        });

        // Only this listener swaps the background drawables. The Alipay listener relies on this
        // one firing when it flips the WeChat button.
        rb_payment_order_wxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_payment_order_wxpay.setChecked(true);
                    rb_payment_order_alipay.setChecked(false);
                    rb_payment_order_wxpay.setBackgroundResource(R.drawable.commit_order_selected);
                    rb_payment_order_alipay.setBackgroundResource(R.drawable.commit_order_normal);
                } else {
                    rb_payment_order_wxpay.setChecked(false);
                    rb_payment_order_alipay.setChecked(true);
                    rb_payment_order_wxpay.setBackgroundResource(R.drawable.commit_order_normal);
                    rb_payment_order_alipay.setBackgroundResource(R.drawable.commit_order_selected);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Row taps set both check states and both backgrounds directly. The setChecked calls here
        // still trigger the listeners above, which arrive at the same end state.
        switch (v.getId()) {
            case R.id.ll_payment_order_ali:
                rb_payment_order_wxpay.setChecked(false);
                rb_payment_order_alipay.setChecked(true);
                rb_payment_order_wxpay.setBackgroundResource(R.drawable.commit_order_normal);
                rb_payment_order_alipay.setBackgroundResource(R.drawable.commit_order_selected);
                break;
            case R.id.ll_payment_order_wx:
                rb_payment_order_wxpay.setChecked(true);
                rb_payment_order_alipay.setChecked(false);
                rb_payment_order_wxpay.setBackgroundResource(R.drawable.commit_order_selected);
                rb_payment_order_alipay.setBackgroundResource(R.drawable.commit_order_normal);

                break;
        }

    }
}
