/*
 * Detail screen for an internet bar passed in as an InternetBarBean parcelable. onCreate runs
 * initdata to read the bean from the intent, then findView to bind views and listeners, then
 * initView to fill in the name. The order matters because initView uses both the bean and the
 * bound views. Back finishes the screen, and the recharge button opens NetBarRechargeActivity.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.model.InternetBarBean;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

public class InternetBarDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_go_back;
    ImageView iv_collection;
    ImageView iv_share;
    RelativeLayout rlout_internet_picture;
    RelativeLayout rlout_internet_action;
    TextView tv_internetbar_name;
    TextView tv_recharge;
    TextView tv_book_dinner;
    TextView tv_order;
    TextView tv_address;
    TextView tv_call;
    InternetBarBean bean;
    /**
     * Extra key under which callers of launch put the bean in the bundle.
     */
    public static String INTERNETBARBEAN = "internetbarbean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_bar_detail);
        initdata();
        findView();
        initView();
    }

    //获取传过来的数据
    private void initdata() {
        // Without this extra, bean stays null and initView calls getName on it, so callers must
        // supply the extra.
        if (getIntent().getParcelableExtra(INTERNETBARBEAN) != null) {
            bean = (InternetBarBean) getIntent().getParcelableExtra(INTERNETBARBEAN);
        }
    }

    private void findView() {
        tv_internetbar_name = (TextView) findViewById(R.id.tv_internetbar_name);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_book_dinner = (TextView) findViewById(R.id.tv_book_dinner);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_call = (TextView) findViewById(R.id.tv_call);

        iv_go_back = (ImageView) findViewById(R.id.iv_go_back);

        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        rlout_internet_action = (RelativeLayout) findViewById(R.id.rlout_internet_action);
        rlout_internet_picture = (RelativeLayout) findViewById(R.id.rlout_internet_picture);

        iv_go_back.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
    }

    private void initView() {
        // The layout's own text stays in place when TextUtil.isEmptry reports the name empty.
        if (!TextUtil.isEmptry(bean.getName())) {
            tv_internetbar_name.setText(bean.getName());
        }
    }

    /**
     * The bundle's entries become intent extras and should include the bean under INTERNETBARBEAN.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, InternetBarDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.tv_recharge:
                NetBarRechargeActivity.launch(this);
                break;
        }
    }
}
