/*
 * Builds a six-digit PIN pad entirely in code. At the top is a label naming the payment method,
 * then a row of six boxes that show one dot per typed digit, then a 3x4 keypad whose keys all
 * share one click handler. The digits live only in the password buffer. onClick edits that buffer
 * by the key's text and redraws the boxes, and when the sixth digit arrives it calls the
 * registered finish callback, after which getStrPassword returns the full entry. setType needs a
 * numeric string.
 */
package com.zalteren.supermarry.supermarry.utils.passwordview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;

/**
 * 6位支付密码输入：上方显示支付方式和6个密码格，下方为数字键盘；输满6位时回调OnPasswordInputFinish
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {

    private static final int LENGTH = 6;
    private static final String KEY_DELETE = "删除";

    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private final TextView typeView;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Density is cut to an int, so 2.75 becomes 2 and every size below written as N * dp is
        // scaled by that whole number.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        typeView = new TextView(context);
        typeView.setGravity(Gravity.CENTER);
        typeView.setPadding(0, 8 * dp, 0, 8 * dp);
        addView(typeView);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(16 * dp, 0, 16 * dp, 16 * dp);
        // One drawable instance is shared as the background of all six boxes.
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp, 0xFFBDBDBD);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setBackgroundDrawable(border);
            // Width 0 with weight 1 splits the row into six equal boxes.
            boxRow.addView(boxes[i], new LayoutParams(0, 48 * dp, 1));
        }
        addView(boxRow);

        // 数字键盘：1-9，空，0，删除
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at indices 0, 3, 6 and 9, which gives four rows of three keys.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setBackgroundColor(0xFFE0E0E0);
                addView(row);
            }
            TextView key = new TextView(context);
            key.setText(keys[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setBackgroundColor(0xFFFFFFFF);
            key.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(0, 56 * dp, 1);
            // A 1px gap on the right (except in the last column) and at the bottom lets the grey
            // row background show through as grid lines.
            lp.setMargins(0, 0, i % 3 == 2 ? 0 : 1, 1);
            row.addView(key, lp);
        }
    }

    /** 支付方式编码，如"14"会员卡、"99"信用额度 */
    public void setType(String type) {
        // parseInt throws NumberFormatException on non-numeric input; for example "14" is passed
        // on as 14.
        typeView.setText("使用" + SysCtlUtil.getPayTypeStringByPayType(Integer.parseInt(type)) + "支付");
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public String getStrPassword() {
        return password.toString();
    }

    @Override
    public void onClick(View v) {
        // Keys are told apart only by their label text. The blank key has length 0, so it matches
        // neither branch and only triggers a redraw.
        String key = ((TextView) v).getText().toString();
        if (KEY_DELETE.equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (key.length() == 1 && password.length() < LENGTH) {
            password.append(key);
            // The boxes are redrawn before the callback so the sixth dot is already set when it
            // runs. Without a listener, the code falls through to the redraw at the end instead.
            if (password.length() == LENGTH && onPasswordInputFinish != null) {
                showBoxes();
                onPasswordInputFinish.inputFinish();
                return;
            }
        }
        showBoxes();
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            // With 3 digits typed, boxes 0–2 show a dot and boxes 3–5 are blank.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }
}
