/*
 * Shows the QR code screen. findView binds the image and text views named for head, sex, QR code,
 * nickname and address, and initEvent wires only the back icon, which closes the activity. launch
 * starts the screen from any Context with no extras, so nothing is passed in to fill those views.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

/**
 * @explain  我的二维码页
 */
public class MyQRcodeActivity extends BaseActivity {
    ImageView iv_head;
    ImageView iv_sex;
    ImageView iv_back;
    ImageView iv_qrcode;
    TextView tv_qrcode__nick_name;
    TextView tv_address;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        findView();
        initView();
        initEvent();
    }

    private void findView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tv_qrcode__nick_name = (TextView) findViewById(R.id.tv_qrcode__nick_name);
        tv_address = (TextView) findViewById(R.id.tv_address);

    }

    private void initView() {
    }

    private void initEvent() {
        // The back icon ends this activity, returning to whatever screen started it.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public static void launch(Context context){
        Intent intent=new Intent(context,MyQRcodeActivity.class);
        context.startActivity(intent);

    }
}
