/*
 * Hosts two order lists in a ViewPager under a two-button switch. Opening the screen stores
 * "false" under IS_HAVE_NEW_MESSAGE. Tapping a switch button moves the pager. A page change,
 * whether from a swipe or a tap, refreshes that page's list and restyles the switch, which keeps
 * the pager and the buttons in step.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.adapter.MemberDetailAdapter;
import com.zalteren.supermarry.supermarry.home.view.fragment.CompletedOrderFragment;
import com.zalteren.supermarry.supermarry.home.view.fragment.PrePaymentOrderFragment;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {
    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    private TextView tv_complete_order;
    private TextView tv_pre_payment;
    private ViewPager vp_order_list;
    private PrePaymentOrderFragment paymentOrderFragment;
    private PrePaymentOrderFragment paymentOrderFragment1;
    private CompletedOrderFragment completedOrderFragment;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // This is written before the views are built, so opening the list is enough to clear the
        // new-message flag.
        TextUtil.setString(this, BaseContans.IS_HAVE_NEW_MESSAGE, "false");
        new TitleBuilder(this).setTitleDesc("消息列表", getResources().getColor(R.color.black))
                .getAddIvEvent(true, false, null);
        tv_complete_order = (TextView) findViewById(R.id.tv_complete_order);
        tv_pre_payment = (TextView) findViewById(R.id.tv_pre_payment);
        tv_complete_order.setOnClickListener(this);
        tv_pre_payment.setOnClickListener(this);
        vp_order_list = (ViewPager) findViewById(R.id.vp_order_list);
        fragmentList = new ArrayList<>();
        completedOrderFragment = new CompletedOrderFragment();
        // Page 0 lists orders of type "complete" and page 1 lists type "prepayment". Both are
        // PrePaymentOrderFragment instances that differ only in this argument, and the order of
        // fragmentList fixes which index each page gets.
        paymentOrderFragment = PrePaymentOrderFragment.getInstance("complete");
        paymentOrderFragment1 = PrePaymentOrderFragment.getInstance("prepayment");
        fragmentList.add(paymentOrderFragment);
        fragmentList.add(paymentOrderFragment1);
        vp_order_list.setAdapter(new MemberDetailAdapter(getSupportFragmentManager(), fragmentList));
        vp_order_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each time a page is selected, its fragment reloads through refreshCurrentView,
                // so switching tabs shows fresh data.
                if (position == 0) {
                    paymentOrderFragment.refreshCurrentView();
                } else {
                    paymentOrderFragment1.refreshCurrentView();
                }
                changeSlideStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete_order:
                changeSlideStyle(0);
                break;
            case R.id.tv_pre_payment:
                changeSlideStyle(1);

                break;
        }
    }

    /**
     * Position 0 selects the left button and page 0, and position 1 selects the right button and
     * page 1. The chosen button gets the checked background and white text; the other gets the
     * plain background and black text. Any other value does nothing.
     */
    private void changeSlideStyle(int position) { //0代表left,1代表right
        switch (position) {
            case 0:
                vp_order_list.setCurrentItem(position);
                tv_complete_order.setBackgroundResource(R.drawable.switch_textview_left_checked);
                tv_complete_order.setTextColor(Color.WHITE);
                tv_pre_payment.setBackgroundResource(R.drawable.switch_textview_right);
                tv_pre_payment.setTextColor(Color.BLACK);
                break;
            case 1:
                vp_order_list.setCurrentItem(position);
                tv_complete_order.setBackgroundResource(R.drawable.switch_textview_left);
                tv_complete_order.setTextColor(Color.BLACK);
                tv_pre_payment.setBackgroundResource(R.drawable.switch_textview_right_checked);
                tv_pre_payment.setTextColor(Color.WHITE);
                break;
        }
    }
}
