/*
 * Shows a bottom payment popup with the amount, a password view and a coupon area built from the
 * store's coupons in the local database. The constructor loads the coupons and wires cancel and
 * password completion. It registers a local broadcast receiver for a coupon picked in
 * DiscountCouponActivity, then shows either a horizontal coupon list or a single coupon row. The
 * broadcast path rewrites moneyString and sn, while the list path changes only the shown text and
 * sn. Pay receives moneyString and sn as they stand when the password is finished. Finishing the
 * password or confirming cancel closes the popup and unregisters the receiver.
 */
package com.zalteren.supermarry.supermarry.utils.passwordview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.home.adapter.DiscountInfoChoseRCYAdapter;
import com.zalteren.supermarry.supermarry.home.bean.DiscountInfoSelectBean;
import com.zalteren.supermarry.supermarry.home.callback.IPassPay;
import com.zalteren.supermarry.supermarry.home.callback.IQuery;
import com.zalteren.supermarry.supermarry.home.view.DiscountCouponActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:输入密码弹框,含优惠券选择
 */

public class PasswordPopWin extends PopupWindow {
    private IPassPay iPassPay;
    private IQuery iQuery;
    private Context mContext;
    private PasswordView passwordView;
    private View view;
    private ImageView btn_cancel;
    /**
     * moneyString starts as the amount passed in and may carry a "￥" sign, which every calculation
     * strips before parsing. The broadcast receiver replaces it.
     */
    private String moneyString, storeId;
    private RelativeLayout couponTo;
    private TextView moneyTV, couponTV;
    private IntentFilter intentFilter;
    private BroadcastReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private RecyclerView recyclerview;
    private ImageView imageTo;
    /**
     * Holds the coupons from getCouponList whose can-use-with-card flag is 1. When the list is
     * non-empty, initRecyclerView shows it instead of the single coupon row.
     */
    List<DiscountInfoSelectBean> discountInfoSelectBeanList = new ArrayList<>();
    private String conditionMoney = "";
    /**
     * 使用的优惠券编号
     */
    private String sn = "";

    /**
     * 弹出密码小窗口，输入密码
     */
    public PasswordPopWin(final Activity activity, final String money, String type, final String store, final IQuery iQuery, final IPassPay itemsOnClick) {
        this.view = LayoutInflater.from(activity).inflate(R.layout.pass_pop, null);
        this.iPassPay = itemsOnClick;
        this.iQuery = iQuery;
        this.storeId = store;
        this.moneyString = money;
        mContext = activity;
        passwordView = (PasswordView) view.findViewById(R.id.pass_layout);
        passwordView.setType(type);
        btn_cancel = (ImageView) view.findViewById(R.id.img_cancel);
        imageTo = (ImageView) view.findViewById(R.id.pay_pop_image);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        moneyTV = (TextView) view.findViewById(R.id.pass_money);
        couponTV = (TextView) view.findViewById(R.id.pay_pop_coupon);
        couponTo = (RelativeLayout) view.findViewById(R.id.pay_pop_to);
        // getCouponList also fills discountInfoSelectBeanList as a side effect, which
        // initRecyclerView depends on later.
        List<DiscountInfo> discountInfos = getCouponList(store);
        // The text, arrow and click listener set here are overridden by initRecyclerView, which
        // hides this row whenever card-usable coupons exist.
        if (discountInfos == null || discountInfos.size() <= 0) {
            couponTV.setText("暂无可用优惠券");
            imageTo.setVisibility(View.GONE);
        } else {
            couponTV.setText("请选择优惠券");
            imageTo.setVisibility(View.VISIBLE);
            couponTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the coupon picker with "2" and the store id. The chosen coupon comes
                    // back through the local broadcast registered below.
                    DiscountCouponActivity.launch(activity, "2", store);
                }
            });
        }
        moneyTV.setText(money);
        // 关闭窗口
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not close directly. Only the left button of the confirmation in
                // showPassDialog ends the payment.
                showPassDialog(activity, "正在支付，确定取消支付吗？");
            }
        });

        this.passwordView.setOnFinishInput(new OnPasswordInputFinish() {

            @Override
            public void inputFinish() {
                // Dismisses and stops listening for coupon broadcasts. It then passes the entered
                // password, the current moneyString and sn to the pay callback, and a null
                // callback is skipped.
                dismiss();
                localBroadcastManager.unregisterReceiver(localReceiver);
                if (iPassPay != null)
                    iPassPay.pay(passwordView.getStrPassword(), moneyString, sn);
            }

        });

        /**
         * 优惠劵选择回传数据
         */

        intentFilter = new IntentFilter();
        intentFilter.addAction(BaseContans.LOCAL_BRADCAST_COUPON);
        localReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // The picked coupon arrives under DISCOUNT_TO_DEAIL, and its sn replaces any
                // earlier choice.
                DiscountInfo couponsDTO = bundle.getParcelable(BaseContans.DISCOUNT_TO_DEAIL);
                sn = couponsDTO.getCoupon_sn();
                String type = couponsDTO.getCoupon_style();
                String data = "";
                // moneyS is the amount before this coupon, without "￥", and is used only for the
                // condition check below.
                String moneyS = moneyString.replace("￥", "");
                // Styles "1" and "4" scale the cached discount money rather than moneyString, so
                // repeated picks do not compound. With cached 10000 and discount 8, the amount is
                // 10000 * 8 / 1000 = 80.0 before TextUtil.getFomartNumber.
                if (type.equals("1") || type.equals("4")) {
                    /**
                     * 优惠券抵后价格展示
                     */
                    data = activity.getString(R.string.dis_discount, couponsDTO.getCoupon_discount());
                    double discount = Double.valueOf(couponsDTO.getCoupon_discount());
                    moneyString = String.valueOf(Double.valueOf(BaseCache.getDiscountMoney()) * discount / 1000.0);
                    moneyString = String.valueOf(TextUtil.getFomartNumber(Double.valueOf(moneyString)));
                } else {
                    /**
                     * 实付金额达到使用条件金额时才抵扣
                     */
                    data = activity.getString(R.string.dis_discount_man_, couponsDTO.getCoupon_condition_money(), couponsDTO.getCoupon_money());
                    double manMoney = Double.valueOf(couponsDTO.getCoupon_money());
                    // The check uses the condition money. With cached 10000 and
                    // coupon money 20, the new amount is 10000 / 100 - 20 = 80.0. If the check
                    // fails, moneyString keeps its previous value.
                    if (Double.valueOf(moneyS) >= Double.valueOf(couponsDTO.getCoupon_condition_money())) {
                        moneyString = String.valueOf(Double.valueOf(BaseCache.getDiscountMoney()) / 100.0 - manMoney);
                    }
                }
                // The shown amount is formatted through repayment_money_, and the coupon row text
                // describes the chosen coupon.
                moneyTV.setText(activity.getString(R.string.repayment_money_, moneyString));
                couponTV.setText(data);
                Log.d("onReceive,", data);
            }

        };
        // Runs after the coupon branch above, so its visibility and listener choices are the ones
        // that remain.
        initRecyclerView();
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        // The receiver stays registered while the popup exists. It is unregistered when password
        // input finishes or in the cancel confirmation in showPassDialog.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // Outside touches do not close it, which leaves password completion and the cancel
        // confirmation as this class's own ways to close it. Both of them also unregister the
        // receiver.
        this.setOutsideTouchable(false);


        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
    }


    /**
     * 根据门店id查询可用的优惠劵
     */
    private List<DiscountInfo> getCouponList(String s) {
        // Queries the store's coupons with "0" and copies into discountInfoSelectBeanList only
        // those with can-use-with-card equal to 1. The full list is returned, so the constructor's
        // empty check also counts coupons the recycler will not show.
        List<DiscountInfo> discountInfos = DBUtil.queryStoreDiscountInfo(mContext, s, "0");
        for (DiscountInfo couponsDTO : discountInfos) {
            if (couponsDTO.getCan_use_with_card() == 1) {
                discountInfoSelectBeanList.add(new DiscountInfoSelectBean(couponsDTO));
            }
        }
        return discountInfos;
    }

    /**
     * 确认取消支付
     *
     * @param context
     * @param message
     */
    public void showPassDialog(Context context, String message) {
        final CustomDialog.Builder builder = new CustomDialog.Builder().title("提示").
                message(message).leftText("取消支付").rightText("继续支付").isCacel(false);
        builder.isOnly(false);
        final CustomDialog customDialog = builder.build(context);
        // The left button closes the dialog and the popup, calls iQuery with false, sets the
        // cancelled flag in BaseCache and stops coupon broadcasts. The right button only closes
        // the dialog and leaves payment open.
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                customDialog.dismiss();
                PasswordPopWin.this.dismiss();
                iQuery.query(false);
                BaseCache.setIsCancle(true);
                localBroadcastManager.unregisterReceiver(localReceiver);
            }

            @Override
            public void onClickRight() {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * 初始化优惠券列表
     */
    private void initRecyclerView() {
        // Card-usable coupons make the recycler replace the coupon row and text. Otherwise the row
        // is shown with no click action.
        if (discountInfoSelectBeanList != null && discountInfoSelectBeanList.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            couponTo.setVisibility(View.GONE);
            couponTV.setVisibility(View.GONE);
            // The adapter receives moneyString as it is now, before any broadcast changes it.
            DiscountInfoChoseRCYAdapter discountInfoChoseRCYAdapter = new DiscountInfoChoseRCYAdapter(discountInfoSelectBeanList, mContext, moneyString);
            discountInfoChoseRCYAdapter.setCall(new DiscountInfoChoseRCYAdapter.ICallBack() {
                @Override
                public void call(DiscountInfoSelectBean dis) {
                    // result starts at -1. A style "2" or "3" coupon whose condition is not met
                    // therefore fails the check below and shows the undiscounted amount.
                    double result = -1;
                    moneyTV.setText(moneyString);
                    DiscountInfo discountInfo = dis.getDiscountInfo();
                    // Styles "2" and "3" subtract a fixed amount once the condition is reached,
                    // and the result is floored at 0. For example, ￥100 with condition 50 and
                    // coupon money 20 gives 80.
                    if (discountInfo.getCoupon_style().equals("2") || discountInfo.getCoupon_style().equals("3")) {
                        double result_1 = Double.valueOf(moneyString.replace("￥", ""));
                        if (result_1 >= Double.valueOf(discountInfo.getCoupon_condition_money())) {
                            result = result_1 - Double.valueOf(discountInfo.getCoupon_money());
                            if (result <= 0) {
                                result = 0.00;
                            }
                        }

                    } else {
                        // Other styles multiply by the discount over ten, so ￥100 with discount
                        // "8" gives 80.0, and a discount such as "8.5" gives 85.0.
                        result = Double.valueOf(moneyString.replace("￥", "")) * Double.valueOf(discountInfo.getCoupon_discount()) / 10.0;
                    }
                    // A deselected coupon or a failed condition restores moneyString and clears
                    // sn, so pay sends no coupon. moneyString itself is never changed here, so
                    // every pick computes from the same base.
                    if (dis.getSelect() && result >= 0) {
                        moneyTV.setText("￥" + String.valueOf(result));
                        sn = discountInfo.getCoupon_sn();
                    } else {
                        moneyTV.setText(moneyString);
                        sn = "";
                    }
                }
            });
            recyclerview.setAdapter(discountInfoChoseRCYAdapter);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else {
            recyclerview.setVisibility(View.GONE);
            couponTo.setVisibility(View.VISIBLE);
            couponTV.setVisibility(View.VISIBLE);
            couponTV.setText("暂无可用优惠券");
            // Removes the listener the constructor attached when the store had coupons but none
            // usable with card, so the row does nothing.
            couponTo.setOnClickListener(null);
            imageTo.setVisibility(View.GONE);
        }
    }
}
