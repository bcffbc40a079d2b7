/*
 * Shows the details of one payment record passed in by the caller and, for pre-payment records,
 * lets the user ask the server for the order's current state. onCreate binds the views, then
 * initData fills them from the "transactionInfo" Parcelable and the "isPrePayment" flag in the
 * launching Intent's extras. The query button sends the displayed order number with the stored
 * store id and parses the reply with Gson. On success the status line text is replaced. The store
 * name and header image come from values read through TextUtil, not from the record.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.bean.PrePaymentBean;
import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.utils.greendao.TransactionNewRecord;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表详情
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_amount_of_money;
    private TextView tv_main_sweep_or_sweep;
    private TextView tv_transfer_accounts_time;
    private TextView tv_pay_way;
    private TextView tv_transaction_number;
    private TextView tv_nick_name;
    private TextView tv_state;
    private TextView tv_orderdetail_storename;
    private ImageView iv_app_icon;
    private Button btn_query_order;
    /**
     * Read from the extras. When true the order query button is shown; otherwise the button is
     * hidden.
     */
    private boolean isPrePayment;  //是否是预支付查询过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initView();
        initData();
    }

    private void initView() {
        new TitleBuilder(this).setTitleDesc("消息详情", getResources().getColor(R.color.black))
                .getAddIvEvent(true, false, null);
        tv_amount_of_money = (TextView) findViewById(R.id.tv_amount_of_money);
        tv_main_sweep_or_sweep = (TextView) findViewById(R.id.tv_main_sweep_or_sweep);
        tv_transfer_accounts_time = (TextView) findViewById(R.id.tv_transfer_accounts_time);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        tv_transaction_number = (TextView) findViewById(R.id.tv_transaction_number);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_orderdetail_storename = (TextView) findViewById(R.id.tv_orderdetail_storename);
        iv_app_icon = (ImageView) findViewById(R.id.iv_app_icon);
        btn_query_order = (Button) findViewById(R.id.btn_query_order);
        btn_query_order.setOnClickListener(this);
        tv_state = (TextView) findViewById(R.id.tv_state);
    }

    private void initData() {
        String photo_str = TextUtil.getString(this, BaseContans.INFO_STORE_HEADIMAGE);
        Log.i("Http", "头像地址：" + photo_str);
        // With no stored header image address, the bundled default image is used. Otherwise
        // SysCtlUtil loads the address into the icon, with that same image as fallback.
        if (photo_str == null) {
            iv_app_icon.setImageDrawable(getResources().getDrawable(R.drawable.xiaomei_real));
        } else {
            SysCtlUtil.setHeadView(MessageDetailActivity.this, iv_app_icon, photo_str, R.drawable.xiaomei_real);
        }
        // Launching through the launch overload without a bundle skips this block, so every text
        // view keeps its layout default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            TransactionNewRecord infoBean = (TransactionNewRecord) bundle.getParcelable("transactionInfo");
            isPrePayment = bundle.getBoolean("isPrePayment", false);
            //根据支付状态返回相应的说明点种消息
            String statusStr = SysCtlUtil.getPayStatusStringByPayStatus(infoBean.getPay_status(), infoBean.getNote());
            tv_state.setText(statusStr);
            if (isPrePayment) {
                btn_query_order.setVisibility(View.VISIBLE);
            } else {
                btn_query_order.setVisibility(View.GONE);
            }
            //显示金额
            double paidMoney = 0.00;
            if (0.00 != infoBean.getTotal_money()) {
                paidMoney = infoBean.getTotal_money();
            }
            tv_amount_of_money.setText("" + paidMoney);
            tv_nick_name.setText(infoBean.getCashier());
            String time = infoBean.getPay_time();
            tv_transfer_accounts_time.setText(time);
            String payType = SysCtlUtil.getPayTypeStringByPayType(Integer.valueOf(infoBean.getPay_type()));
            tv_pay_way.setText(payType);
            tv_transaction_number.setText(infoBean.getOrder_sn());
            // The empty-string prefix turns the stored value into text. If TextUtil returns null,
            // the label reads "null".
            tv_orderdetail_storename.setText(
                    "" + TextUtil.getString(this, BaseContans.INFO_STORE_NAME));

        }
    }

    /**
     * Copies the caller's bundle into the Intent extras. initData expects the bundle to hold the
     * "transactionInfo" record, and it may also hold "isPrePayment".
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query_order:
                // The order number is read from the text view that initData filled from the
                // record's order_sn, so the query uses exactly the number on screen.
                String orderSn = tv_transaction_number.getText().toString();
                queryPrePaymentOrder(orderSn);
                break;
        }
    }

    private void queryPrePaymentOrder(String orderSn) {
        // The dialog opened here is closed at the start of both the success and the fail
        // callbacks, before any parsing.
        showProgressDialog("正在查询...");
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("store", TextUtil.getString(this, "store_id")));
        list.add(new OkHttpParam("orderSn", orderSn));
        OkHttpUtil.okHttpPost(HttpURL.PRE_PAYMENT_ORDER_SINGLE, "MessageDetail", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String result) {
                Log.v("Http", "查询预订单--成功返回" + result);
                dismissLoadingDialog();
                // This is a substring test: a reply without "status" anywhere is reported as an
                // error and never parsed. A reply that contains it is parsed into a Feedback whose
                // data is a single pre-payment list entry.
                if (result.contains("status")) {
                    Gson gson = new Gson();
                    Feedback<PrePaymentBean.DataBean.PrePaymentListBean> feedback = gson.fromJson(result, new TypeToken<Feedback<PrePaymentBean.DataBean.PrePaymentListBean>>() {
                    }.getType());
                    int code = feedback.getCode();
                    int status = feedback.getStatus();
                    String message = feedback.getMessage();
                    // Both code 200 and status 1 are required; otherwise the server's message is
                    // shown as a toast. A success with null data changes nothing on screen.
                    if (code == 200 && status == 1) {
                        if (feedback.getData() != null) {
                            final int patStatus = feedback.getData().getStatus();
                            String payStatusText;
                            // Maps the order's own status: 0 shows 待支付, 1 shows 支付中, and any other
                            // value, such as 2, shows 未知.
                            if (patStatus == 0) { //未支付
                                payStatusText = "待支付";
                            } else if (patStatus == 1) { //支付中
                                payStatusText = "支付中";
                            } else {
                                payStatusText = "未知";
                            }
                            //保证界面刷新
                            final String finalPayStatusText = payStatusText;
                            // The label is copied into a final variable so the Runnable can
                            // capture it. The status text and the success toast are posted to the
                            // UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_state.setText(finalPayStatusText);
                                    TextUtil.toast(MessageDetailActivity.this, "查询成功");
                                }
                            });
                        }
                    } else {
                        TextUtil.toast(MessageDetailActivity.this, message);
                    }
                } else {
                    TextUtil.toast(MessageDetailActivity.this, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String result) {
                dismissLoadingDialog();
                TextUtil.toast(MessageDetailActivity.this, getString(R.string.i_get_code_error));
                Log.i("Http", "查询预支付—-Fail返回：" + result);
            }
        });
    }


}
