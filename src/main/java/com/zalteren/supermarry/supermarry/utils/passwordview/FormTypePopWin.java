/*
 * Shows a bottom popup with two rows, each with its own selector image, and reports the tapped row
 * to an IPassPay callback. The constructor inflates pop_form_inout, marks the row named by the
 * type code, then wires the clicks. A row tap shows only that row's marker, calls pay with a fixed
 * pay-type code and two empty strings, and dismisses. The cancel icon, or a release above the
 * title view, dismisses without any callback.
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

public class FormTypePopWin extends PopupWindow {

    private Context mContext;
    private View view;
    /**
     * 底部弹窗支付样式布局
     */
    private RelativeLayout mInPay, mOutitPay;
    /**
     * 底部弹窗支付样式选中框
     */
    private ImageView mInSelector, mOutSelector;

    public FormTypePopWin(Context context, String type, final IPassPay iPassPay) {
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_form_inout, null);
        ImageView btn_cancel = (ImageView) view.findViewById(R.id.pay_image_cacle);
        mInSelector = (ImageView) view.findViewById(R.id.form_in_selector);
        mOutSelector = (ImageView) view.findViewById(R.id.form_out_selector);
        mInPay = (RelativeLayout) view.findViewById(R.id.form_in_rl);
        mOutitPay = (RelativeLayout) view.findViewById(R.id.form_out_rl);

        // Type "14" marks the first row and "99" the second. Other values leave both markers as
        // the layout sets them, and a null type throws NullPointerException from the String
        // switch.
        switch (type) {
            case "14":
                mInSelector.setVisibility(View.VISIBLE);
                mOutSelector.setVisibility(View.GONE);
                break;
            case "99":
                mInSelector.setVisibility(View.GONE);
                mOutSelector.setVisibility(View.VISIBLE);
                break;
        }

        mInPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInSelector.setVisibility(View.VISIBLE);
                mOutSelector.setVisibility(View.GONE);
                // Pay is called before dismiss, while the popup is still showing, and iPassPay is
                // used without a null check.
                iPassPay.pay(BaseContans.PAY_TYPE_CARD_CODE, "", "");
                dismiss();
            }
        });
        mOutitPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInSelector.setVisibility(View.GONE);
                mOutSelector.setVisibility(View.VISIBLE);
                iPassPay.pay(BaseContans.PAY_TYPE_CREDIT_CODE, "", "");
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setOutsideTouchable(true);

        // Only ACTION_UP is tested, but true is returned for every event so the root keeps the
        // gesture and receives its up. A release whose y lies above the top of pay_title closes
        // the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        // Being focusable lets outside touches and the back key close it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
    }

}
