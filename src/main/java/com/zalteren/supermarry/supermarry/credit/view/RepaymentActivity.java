/*
 * Shows the immediate-repayment screen, with a three-option payment-method radio group, a
 * formatted amount and a confirm button that opens RepaymentedActivity. At runtime the radio
 * children get ids 1 to 3, so getPayType can map the checked id straight to a method key, which is
 * kept in mPayType.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

public class RepaymentActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup mPayTypeRG;
    /**
     * These are the method keys that getPayType returns; mPayType starts as bank to match the
     * first radio button, which initView checks.
     */
    private String bank = "bank", wechat = "wechat", alipay = "alipay";
    private String mPayType = bank;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RepaymentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_immediately);
        TextUtil.compat(this, getResources().getColor(R.color.white));
        new TitleBuilder(this).setTitleDesc(getString(R.string.repayment_immediately), Color.BLACK).getAddIvEvent(true, false, null);
        initView();
    }

    private void initView() {
        getView(R.id.btn_confirm, true);
        mPayTypeRG = (RadioGroup) getView(R.id.rg_repayment_style, true);
        // Replaces the layout's child ids with 1, 2 and 3 so checked ids line up with getPayType's
        // cases; the group needs at least three children, or getChildAt returns null here.
        for (int i = 0; i < 3; i++) mPayTypeRG.getChildAt(i).setId(i + 1); // 三个按钮依次为 1 银行卡、2 支付宝、3 微信
        // This runs before the listener is attached, so the initial selection does not pass
        // through onCheckedChanged and mPayType keeps its initializer value.
        mPayTypeRG.check(1);
        mPayTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                mPayType = getPayType(checkedId);
                Log.d("onCheckedChanged,", TextUtil.getFormatMoney("134"));
            }
        });

        TextView money = ((TextView)getView(R.id.money, false));
        money.setText(getString(R.string.repayment_money_, TextUtil.getFormatMoney("1341.23")));
    }

    /**
     * Maps a checked id to a method key: 1 gives bank, 2 alipay and 3 wechat, and any other id
     * gives an empty string.
     */
    private String getPayType(int id) {
        String type = "";
        switch (id) {
            case 1:
                type = bank;
                break;
            case 2:
                type = alipay;
                break;
            case 3:
                type = wechat;
                break;
        }
        return type;
    }

    /**
     * Finds a view and, when is is true, sends its clicks to onClick, which acts only on the
     * confirm button.
     */
    private View getView(int id, boolean is) {
        View view = findViewById(id);
        if (is) {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                RepaymentedActivity.launch(this);
                break;
            default:
                break;
        }
    }
}
