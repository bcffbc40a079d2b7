/*
 * Withdrawal screen where the user types an amount and confirms it. onCreate inflates the layout,
 * colours the status bar on newer devices, then calls initView. initView looks up the back icon,
 * title, amount field and confirm button, and registers this activity as the click listener for
 * the back icon and the confirm button. onClick dispatches on the clicked view's id: the back icon
 * closes the screen, and the confirm button checks the entered amount, showing a prompt toast when
 * it is empty.
 */
package com.zalteren.supermarry.supermarry.wzbank.withdrawals;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

public class WzWithDrawalsActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_withdrawals_input_money;
    private Button btn_withdrawals_ok;
    private ImageView iv_back_black;
    private TextView tv_desc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_money);
        // Status bar colour and light-mode calls are applied only on API 23 (M) and above; older
        // devices keep the default bar.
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
        tv_desc.setText("提现");
        ed_withdrawals_input_money = (EditText) findViewById(R.id.ed_withdrawals_input_money);
        btn_withdrawals_ok = (Button) findViewById(R.id.btn_withdrawals_ok);
        btn_withdrawals_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.btn_withdrawals_ok:
                // The text is trimmed before the emptiness check, so surrounding spaces are not
                // counted as part of the amount.
                if (TextUtil.isEmptry(ed_withdrawals_input_money.getText().toString().trim())){
                    TextUtil.toast(this,"请输入提现金额");
                }
                break;
        }
    }
}
