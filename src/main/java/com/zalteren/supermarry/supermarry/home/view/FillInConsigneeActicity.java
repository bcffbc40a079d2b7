/*
 * Form for entering a consignee's name, sex and phone number. initView binds the views and
 * registers this activity as both click listener and checked-change listener. onClick handles the
 * back button and the title text, and onCheckedChanged keeps the left icons of the two radio
 * buttons matching the selected sex.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

public class FillInConsigneeActicity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ImageView iv_back;
    private TextView tv_desc;
    private TextView tv_save;
    private EditText et_enter_name;
    private RadioGroup rg_sex;
    private RadioButton rb_male;
    private RadioButton rb_female;
    private EditText et_enter_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, since the findViewById calls there need the inflated layout.
        setContentView(R.layout.activity_fill_in_consignee_acticity);
        initView();
        initData();

    }
    public static void launch(Context context) {
        Intent intent = new Intent(context, FillInConsigneeActicity.class);
        context.startActivity(intent);
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back_black);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_enter_name = (EditText) findViewById(R.id.et_enter_name);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        et_enter_tel = (EditText) findViewById(R.id.et_enter_tel);

        iv_back.setOnClickListener(this);
        tv_desc.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        et_enter_name.setOnClickListener(this);
        et_enter_tel.setOnClickListener(this);
        rg_sex.setOnCheckedChangeListener(this);

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.tv_desc:
                tv_desc.setText("填写收货人信息");
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each branch puts the selected icon on the checked button and the normal icon on the
        // other, so only one button shows as selected. setBounds is needed because
        // setCompoundDrawables draws with each drawable's existing bounds; the minimum width and
        // height size it to the image.
        switch (checkedId) {
            case R.id.rb_male:
                Drawable drawableLeft = getResources().getDrawable(R.drawable.commit_order_selected);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                rb_male.setCompoundDrawables(drawableLeft, null, null, null);

                Drawable drawableLeft3 = getResources().getDrawable(R.drawable.commit_order_normal);
                drawableLeft3.setBounds(0, 0, drawableLeft3.getMinimumWidth(), drawableLeft3.getMinimumHeight());
                rb_female.setCompoundDrawables(drawableLeft3, null, null, null);
                break;
            case R.id.rb_female:
                Drawable drawableLeft2 = getResources().getDrawable(R.drawable.commit_order_normal);
                drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                rb_male.setCompoundDrawables(drawableLeft2, null, null, null);
                Drawable drawableLeft4 = getResources().getDrawable(R.drawable.commit_order_selected);
                drawableLeft4.setBounds(0, 0, drawableLeft4.getMinimumWidth(), drawableLeft4.getMinimumHeight());
                rb_female.setCompoundDrawables(drawableLeft4, null, null, null);
                break;

        }

    }
}
