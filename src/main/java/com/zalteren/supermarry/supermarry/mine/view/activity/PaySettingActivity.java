/*
 * Entry screen for changing the payment password, offering two routes. One row opens
 * ModifyPwdRememberActivity, where the old password is entered. The other opens
 * ModifyPwdForgetActivity, which starts the code-checking flow. This screen stays in the back
 * stack, so either route returns here when finished.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

/**
 * @explain  修改支付密码 --选择方式页
 */
public class PaySettingActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout ll_remember_pwd;
    LinearLayout ll_forget_pwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        findView();
        initview();
    }

    private void findView() {
        ll_remember_pwd = (LinearLayout) findViewById(R.id.ll_remember_pwd);
        ll_forget_pwd = (LinearLayout) findViewById(R.id.ll_forget_pwd);
        ll_remember_pwd.setOnClickListener(this);
        ll_forget_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row only launches its screen; this activity is not finished, so returning from
        // either flow lands back here.
        switch (v.getId()){
            case R.id.ll_remember_pwd:
                ModifyPwdRememberActivity.launch(PaySettingActivity.this);
                break;
            case R.id.ll_forget_pwd:
                ModifyPwdForgetActivity.launch(PaySettingActivity.this);
                break;
        }
    }

    private void initview() {
        new TitleBuilder(this).setTitleDesc("修改支付密码",getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
    }

    /**
     * Starts the screen from any Context with no extras.
     */
    public static void launch(Context context){
        Intent intent=new Intent(context,PaySettingActivity.class);
        context.startActivity(intent);

    }


}
