/*
 * Shows a member-card list in an XRecyclerView and opens a confirmation dialog when an item's
 * rules control is tapped. findView binds the title, back button and list, and initView then
 * attaches the adapter; this order is required because initView uses the xrecyclerview that
 * findView assigns. The adapter is given mList, a new empty ArrayList, together with a click
 * listener that routes the tapped position to showSetResultDialog.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.home.adapter.MemberCardManegerRCYAdapetr;
import com.zalteren.supermarry.supermarry.home.bean.MemberCardManagerBean;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;

import java.util.ArrayList;

/**
 * 会员卡详情
 */

public class MemberCardManagement extends BaseActivity implements View.OnClickListener {
    ImageView iv_back_black;
    TextView tv_desc;
    XRecyclerView xrecyclerview;
    MemberCardManegerRCYAdapetr mAdapter;
    /**
     * List handed to the adapter in initView.
     */
    ArrayList<MemberCardManagerBean> mList;
    /**
     * Holds the most recently built dialog; each showSetResultDialog call replaces it.
     */
    private AlertDialog alerdialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_member_card_manage);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        findView();
        initView();
    }


    private void findView() {
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("会员卡详情");
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
    }

    private void initView() {
        mList = new ArrayList<>();
        // The adapter's rules-click callback receives the item position and opens the dialog for
        // it.
        mAdapter = new MemberCardManegerRCYAdapetr(mList, this);
        mAdapter.setmClickListener(new MemberCardManegerRCYAdapetr.OnRulesClickListener() {
            @Override
            public void OnRulesClick(int position) {
                showSetResultDialog(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A vertical LinearLayoutManager gives a single-column scrolling list.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(layoutManager);
        xrecyclerview.setAdapter(mAdapter);

    }

    private void showSetResultDialog(int position) {
        // Builds a new dialog from setrules_dialog each time; cancel and confirm both only close
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.setrules_dialog, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        builder.setView(view);
        alerdialog = builder.create();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消操作
                // The isShowing check skips dismissing a dialog that is already closed.
                if (alerdialog != null && alerdialog.isShowing()) {
                    alerdialog.dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {//确认操作
            @Override
            public void onClick(View v) {
                if (alerdialog != null && alerdialog.isShowing()) {
                    alerdialog.dismiss();
                }
            }
        });
        alerdialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;

        }
    }
}
