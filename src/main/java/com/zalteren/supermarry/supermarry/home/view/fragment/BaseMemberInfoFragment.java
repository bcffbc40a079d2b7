/*
 * Shows one member card's details and offers four actions: recharge, text message, phone call and
 * coupons. The view is inflated and bound in onCreateView. The host later calls initData with a
 * card bean, which fills the labels, keeps the bean for the click handlers and sets isAdd.
 * changeMoney adds an amount to the displayed balance, but only after initData has run. Recharge
 * and coupon open activities with the bean as an extra, while message and call open the system
 * apps with the bean's mobile number.
 */
package com.zalteren.supermarry.supermarry.home.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.MemberAndFormatBean;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberCouponActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberRechargeActivity;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;

/**
 * desc   : 会员基础信息页面
 */

public class BaseMemberInfoFragment extends Fragment implements View.OnClickListener{
    View mView;

    TextView tv_user_card,tv_user_name,tv_user_idcard,tv_user_remain,tv_user_discount,tv_user_level;
    TextView tv_user_addtime,tv_mem_integral;
    private LinearLayout ll_mem_income,ll_mem_msg, ll_mem_phone;
    private LinearLayout ll_wzbank_recharge;
    public MemberAndFormatBean.DataBean.UserListBean.CardInfoBean mMemberListBean;
    /**
     * Set by initData; until then changeMoney leaves the balance label untouched.
     */
    boolean isAdd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.vp_base_detail_item, null);
        initView();
        return mView;
    }

    public void changeMoney(String s) {
        if(isAdd){
            // Both the current label text and the argument are parsed as doubles, so a non-numeric
            // value throws NumberFormatException. For example, a balance of "100.0" plus "50"
            // shows "150.0".
            double i= Double.valueOf(tv_user_remain.getText().toString());
            double j= Double.valueOf(s);
            tv_user_remain.setText(String.valueOf(i+j));
        }
    }

    public void  initView() {
        tv_user_card = (TextView) mView.findViewById(R.id.tv_mem_card);
        tv_user_name = (TextView) mView.findViewById(R.id.tv_username);
        tv_user_idcard = (TextView) mView.findViewById(R.id.id_card);
        tv_user_remain = (TextView) mView.findViewById(R.id.tv_store_remain);
        tv_user_discount = (TextView) mView.findViewById(R.id.tv_user_discount);
        tv_user_level = (TextView) mView.findViewById(R.id.tv_mem_level);
        tv_user_addtime = (TextView) mView.findViewById(R.id.tv_join_date);
        tv_mem_integral = (TextView) mView.findViewById(R.id.tv_mem_integral);

        ll_mem_income = (LinearLayout) mView.findViewById(R.id.ll_mem_income);
        ll_mem_income.setOnClickListener(this);
        ll_mem_msg = (LinearLayout) mView.findViewById(R.id.ll_mem_msg);
        ll_mem_msg.setOnClickListener(this);
        ll_mem_phone = (LinearLayout) mView.findViewById(R.id.ll_mem_phone);
        ll_mem_phone.setOnClickListener(this);
        ll_wzbank_recharge = (LinearLayout) mView.findViewById(R.id.ll_wzbank_recharge);
        ll_wzbank_recharge.setOnClickListener(this);
    }

    /**
     * Must be called after onCreateView, since it writes to the views bound by initView; the click
     * handlers also read the bean stored here.
     */
    public void initData(MemberAndFormatBean.DataBean.UserListBean.CardInfoBean memberListBean){
        isAdd = true;
        mMemberListBean = memberListBean;
        tv_user_card.setText(memberListBean.getCard_no());
        tv_user_name.setText(memberListBean.getName());
        tv_user_idcard.setText(memberListBean.getId_card());
        tv_user_remain.setText(String.valueOf(memberListBean.getRemain_money()));
        // The register time is treated as seconds, so appending "000" turns it into milliseconds
        // before formatting; for example 1500000000 becomes 1500000000000.
        tv_user_addtime.setText(DateUtils.getTimeByTimestamp(memberListBean.getRegister_time() +"000","yyyy-MM-dd"));
        tv_user_discount.setText(String.valueOf(memberListBean.getDiscount()) + "%");
        tv_mem_integral.setText(String.valueOf(memberListBean.getPrivate_integral()));
        // Levels 1 to 4 map to named card tiers; any other value leaves the level label unchanged.
        switch (memberListBean.getCard_level()){
            case 1:
                tv_user_level.setText("普通会员卡");
                break;
            case 2:
                tv_user_level.setText("银 卡");
                break;
            case 3:
                tv_user_level.setText("金 卡");
                break;
            case 4:
                tv_user_level.setText("钻石卡");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_mem_income://充值
                Intent it = new Intent(getActivity(), MemberRechargeActivity.class);
                // The bean is passed as an extra so the recharge screen works on the same card;
                // the key must match what that activity reads.
                it.putExtra("CardInfoBean",mMemberListBean);
                startActivity(it);
                break;
            case R.id.ll_mem_msg:// 短信
                try {
                    Uri smsToUri = Uri.parse("smsto:" + mMemberListBean.getPhone_mobile());
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // member. Any exception, such as no app being able to handle it, is caught and
                    // a toast is shown.
                    Intent intent  = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "此手机不支持短信功能",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_mem_phone://电话
                try {
                    // ACTION_CALL dials directly rather than opening the dialer, so it depends on
                    // the call permission. A failure to start lands in the catch and shows a
                    // toast.
                    Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + mMemberListBean.getPhone_mobile()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "此手机不支持电话功能",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_wzbank_recharge: //优惠券
                Intent couponIt = new Intent(getActivity(), MemberCouponActivity.class);
                couponIt.putExtra("CardInfoBean_Coupon",mMemberListBean);
                startActivity(couponIt);
                break;
        }
    }
}
