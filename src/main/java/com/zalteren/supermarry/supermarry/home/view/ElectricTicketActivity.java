/*
 * Screen for getting movie tickets. initView wires the header controls and builds three
 * TransparentDialog instances up front, and onClick routes taps by view id. The right header image
 * opens a bottom dialog that offers two ways to get a ticket, and that dialog's cancel entry
 * closes it. Both header back controls finish the activity.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

public class ElectricTicketActivity extends BaseActivity implements View.OnClickListener {
    private TransparentDialog transparentDialog4;
    private TransparentDialog transparentDialog3;
    private TextView tv_add_cancle;
    private TransparentDialog transparentDialog2;
    private View mContentView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ElectricTicketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_electric, null);
        setContentView(mContentView);
        initView();
    }

    private void initView() {
        setOnclick(mContentView, R.id.back_gray3);
        setOnclick(mContentView, R.id.tv_new_name3);
        setOnclick(mContentView, R.id.common_right_img3);

        // Bottom-anchored choice dialog. It is not cancelable, so the back key does not close it,
        // and the tv_dig_cancle case in onClick is what dismisses it.
        transparentDialog2 = new TransparentDialog(this, 0.99F, Gravity.BOTTOM);
        View v_add = LayoutInflater.from(this).inflate(R.layout.dialog_more, null);
        ((TextView) v_add.findViewById(R.id.tv_dig_title)).setText("请选择获取电影票方式");
        TextView tv_dig_content1 = (TextView) v_add.findViewById(R.id.tv_dig_content1);
        tv_dig_content1.setText("输入电影票序列号获取");
        tv_dig_content1.setOnClickListener(this);
        TextView tv_dig_content3 = (TextView) v_add.findViewById(R.id.tv_dig_content3);
        tv_dig_content3.setText("扫描二维码获取");
        tv_dig_content3.setOnClickListener(this);
        TextView tv_dig_cancle = (TextView) v_add.findViewById(R.id.tv_dig_cancle);
        tv_dig_cancle.setOnClickListener(this);
        transparentDialog2.setContentView(v_add);
        transparentDialog2.setCancelable(false);
        setOnclick(v_add, R.id.tv_dig_cancle);
        // Centered dialog holding a ticket-number input, with cancel and confirm buttons that both
        // route to onClick.
        transparentDialog3 = new TransparentDialog(this, 0.99F, Gravity.CENTER);
        View v_add_tic = LayoutInflater.from(this).inflate(R.layout.view_add_ticket, null);
        EditText text = (EditText) v_add_tic.findViewById(R.id.et_input_ticket_num);
        tv_add_cancle = (TextView) v_add_tic.findViewById(R.id.tv_add_cancle);
        tv_add_cancle.setOnClickListener(this);
        tv_add_cancle.setText("取消");
        TextView tv_add_sure = (TextView) v_add_tic.findViewById(R.id.tv_add_sure);
        tv_add_sure.setOnClickListener(this);
        tv_add_sure.setText("确定");
        transparentDialog3.setContentView(v_add_tic);
        transparentDialog3.setCancelable(false);

        // Centered notice dialog with a title, a fixed message and one button that routes to
        // onClick.
        transparentDialog4 = new TransparentDialog(this, 0.99F, Gravity.CENTER);
        View v_attention = LayoutInflater.from(this).inflate(R.layout.dialog_title_content_btn, null);
        ((TextView) v_attention.findViewById(R.id.dtcb_title)).setText("提示");
        ((TextView) v_attention.findViewById(R.id.dtcb_content)).setText("发送成功");
        TextView dtcb_btn = (TextView) v_attention.findViewById(R.id.dtcb_btn);
        dtcb_btn.setOnClickListener(this);
        dtcb_btn.setText("确定");
        transparentDialog4.setContentView(v_attention);
        transparentDialog4.setCancelable(false);
    }

    /**
     * The id must exist under view; otherwise findViewById returns null and setting the listener
     * throws NullPointerException.
     */
    private void setOnclick(View view, int id) {
        View v = view.findViewById(id);
        v.setOnClickListener(this);
    }
    private View getView(View view, int viewId, boolean isClick) {
        View v=view.findViewById(viewId);
        if (isClick) {
            v.setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View view) {
        // Ids that have no case here are ignored.
        switch (view.getId()) {
            case R.id.back_gray3:
                finish();
                break;
            case R.id.tv_new_name3:
                finish();
                break;
            case R.id.common_right_img3:
                transparentDialog2.show();
                break;
            case R.id.tv_dig_cancle:
                transparentDialog2.dismiss();
                break;
        }
    }
    }
