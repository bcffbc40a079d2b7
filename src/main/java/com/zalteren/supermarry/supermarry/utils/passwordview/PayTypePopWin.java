/*
 * Shows a bottom popup with four payment rows, each with its own selector image, and reports the
 * tapped row to an IPassPay callback. The type code picks which marker starts visible. Tapping a
 * row shows only its marker, calls pay with that row's pay-type code and two empty strings, then
 * closes the popup. The cancel icon, or a release above the title, closes it without a callback.
 */
package com.zalteren.supermarry.supermarry.utils.passwordview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.callback.IPassPay;

public class PayTypePopWin extends PopupWindow {

    private Context mContext;
    private View view;
    /**
     * 底部弹窗支付样式布局
     */
    private RelativeLayout mCardPay, mCreditPay, mWZPay, mSuperPay;
    /**
     * 底部弹窗支付样式选中框
     */
    private ImageView mCardPaySelector, mCreditPaySelector, mWZPaySelector, mSuperPaySelector;

    /**
     * type chooses the initial marker. iPassPay must be non-null, since every row click calls it
     * without a check.
     */
    public PayTypePopWin(Context context, String type, final IPassPay iPassPay) {
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_type, null);
        ImageView btn_cancel = (ImageView) view.findViewById(R.id.pay_image_cacle);
        mCardPaySelector = (ImageView) view.findViewById(R.id.pay_vip_selector);
        mCreditPaySelector = (ImageView) view.findViewById(R.id.pay_credit_selector);
        // The marker for this row is looked up by pay_credit_wzye, which is a different id from
        // the row's pay_type_wzye.
        mWZPaySelector = (ImageView) view.findViewById(R.id.pay_credit_wzye);
        mSuperPaySelector = (ImageView) view.findViewById(R.id.pay_super_selector);
        mCardPay = (RelativeLayout) view.findViewById(R.id.pay_type_card);
        mCreditPay = (RelativeLayout) view.findViewById(R.id.pay_type_credit);
        mWZPay = (RelativeLayout) view.findViewById(R.id.pay_type_wzye);
        mSuperPay = (RelativeLayout) view.findViewById(R.id.pay_type_super);
        // Codes "14", "99", "97" and "10" each make exactly one marker visible. Any other code
        // leaves all four as the layout sets them, and a null code throws NullPointerException
        // from the String switch.
        switch (type) {
            case "14":
                mCardPaySelector.setVisibility(View.VISIBLE);
                mCreditPaySelector.setVisibility(View.GONE);
                mWZPaySelector.setVisibility(View.GONE);
                mSuperPaySelector.setVisibility(View.GONE);
                break;
            case "99":
                mCardPaySelector.setVisibility(View.GONE);
                mCreditPaySelector.setVisibility(View.VISIBLE);
                mWZPaySelector.setVisibility(View.GONE);
                mSuperPaySelector.setVisibility(View.GONE);
                break;
            case "97":
                mCardPaySelector.setVisibility(View.GONE);
                mCreditPaySelector.setVisibility(View.GONE);
                mWZPaySelector.setVisibility(View.VISIBLE);
                mSuperPaySelector.setVisibility(View.GONE);
                break;
            case "10":
                mCardPaySelector.setVisibility(View.GONE);
                mCreditPaySelector.setVisibility(View.GONE);
                mWZPaySelector.setVisibility(View.GONE);
                mSuperPaySelector.setVisibility(View.VISIBLE);
                break;
        }

        // Each row listener hides the other three markers and shows its own, so exactly one marker
        // is visible whichever row is tapped.
        mCardPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCardPaySelector.setVisibility(View.VISIBLE);
                mCreditPaySelector.setVisibility(View.GONE);
                mWZPaySelector.setVisibility(View.GONE);
                mSuperPaySelector.setVisibility(View.GONE);
                // The callback runs before dismiss, while this popup is still on screen.
                iPassPay.pay(BaseContans.PAY_TYPE_CARD_CODE, "", "");
                dismiss();
            }
        });
        mCreditPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCardPaySelector.setVisibility(View.GONE);
                mWZPaySelector.setVisibility(View.GONE);
                mCreditPaySelector.setVisibility(View.VISIBLE);
                mSuperPaySelector.setVisibility(View.GONE);
                iPassPay.pay(BaseContans.PAY_TYPE_CREDIT_CODE, "", "");
                dismiss();
            }
        });

        mWZPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCardPaySelector.setVisibility(View.GONE);
                mWZPaySelector.setVisibility(View.VISIBLE);
                mCreditPaySelector.setVisibility(View.GONE);
                mSuperPaySelector.setVisibility(View.GONE);
                iPassPay.pay(BaseContans.PAY_TYPE_WZ_CODE, "", "");
                dismiss();
            }
        });


        mSuperPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCardPaySelector.setVisibility(View.GONE);
                mWZPaySelector.setVisibility(View.GONE);
                mCreditPaySelector.setVisibility(View.GONE);
                mSuperPaySelector.setVisibility(View.VISIBLE);
                iPassPay.pay(BaseContans.PAY_TYPE_SUPER_CODE, "", "");
                dismiss();
            }
        });
        // Closes without calling iPassPay, so no pay type is reported.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setOutsideTouchable(true);
        // Every event is consumed, so the root keeps the gesture and sees its ACTION_UP. Only a
        // release whose y lies above the top of pay_title dismisses the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The title's top is read again on every event rather than stored once.
                int height = view.findViewById(R.id.pay_title).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike PasswordPopWin, this popup is focusable, so outside touches and the back key can
        // close it as well as the title check.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
