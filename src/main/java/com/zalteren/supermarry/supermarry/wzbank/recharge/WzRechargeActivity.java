/*
 * Shows a recharge screen where the user types an amount and must tick a checkbox before the
 * confirm button is enabled. initView looks up the views and sends every click to onClick, which
 * dispatches on view id: back closes the screen, the checkbox toggles the button, and the button
 * checks that an amount was entered.
 */
package com.zalteren.supermarry.supermarry.wzbank.recharge;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

public class WzRechargeActivity extends BaseActivity implements View.OnClickListener {


    private CheckBox chk_recharge;
    private Button btn_recharge_ok;
    private EditText ed_input_money;
    private ImageView iv_back_black;
    private TextView tv_desc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_money);
        // Only on API 23 (M) and above is the status bar set to whitesmoke with light mode; older
        // versions keep the theme's status bar.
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
        tv_desc.setText("充值");
        //充值金额
        ed_input_money = (EditText) findViewById(R.id.ed_input_money);
        // TYPE_CLASS_NUMBER without the decimal or signed flags asks the keyboard for plain digits
        // only, so amounts like 12.5 or -3 cannot be typed from it.
        ed_input_money.setInputType(InputType.TYPE_CLASS_NUMBER);
        btn_recharge_ok = (Button) findViewById(R.id.btn_recharge_ok);

        //去充值点击事件
        btn_recharge_ok.setOnClickListener(this);
        //勾选充值代表
        chk_recharge = (CheckBox) findViewById(R.id.chk_recharge);
        chk_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.chk_recharge:
                // Either the checked or the selected state counts as ticked. Both branches change
                // the enabled flag and the background together, so the button's look always
                // matches whether it accepts clicks.
                if (chk_recharge.isChecked() || chk_recharge.isSelected()) {
                    btn_recharge_ok.setEnabled(true);
                    btn_recharge_ok.setBackgroundResource(R.drawable.shape_orange_circle);
                } else {
                    btn_recharge_ok.setEnabled(false);
                    btn_recharge_ok.setBackgroundResource(R.drawable.shape_gray_circle_bg);
                }
                break;
            case R.id.btn_recharge_ok:
                // The amount is trimmed first, so input of only spaces counts as empty and brings
                // up the prompt toast.
                if (TextUtil.isEmptry(ed_input_money.getText().toString().trim())) {
                    TextUtil.toast(this, "请输入充值金额");
                }
                break;
            default:
        }
    }
}
