/*
 * Shows the details of one transaction, identified by the order id passed to launch. The id
 * travels in the launch Intent under PAY_TRANSACTION_DETAILS, and initData reads it back, prints
 * it and renders it as a one-dimensional barcode. getDetail then queries the server with that id
 * as order_sn, parses the reply into a TransactionDetail, and hands it to setData on the UI thread
 * to fill the amount, shop, time and per-payment rows. initView must run before initData, and
 * initData before getDetail, because each step uses the views or the id set by the one before.
 */
package com.zalteren.supermarry.supermarry.forms.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionDetail;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionDetailOrder;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细
 */
public class ConsumeDetailActivity extends BaseActivity {

    /**
     * Container that setData fills with one inflated row per payment order in the response.
     */
    private LinearLayout ll_form_consume_detail;

    private TextView tv_form_consume_money;//标题金额

    private ImageView iv_consume_logo;//商铺logo
    private TextView tv_form_consume_shopname;//商铺名称

    private TextView tv_form_consume_paytype;//付款方式

    private TextView tv_form_consume_discount_money;//优惠金额

    private TextView tv_form_consume_time;//交易时间

    private ImageView iv_form_consume_onecode;//一维码

    private TextView tv_form_consume_orderid;//订单号

    private TextView tv_total_pay;//消费总额

    private TextView tv_real_pay_money;//实付金额

    /**
     * Hidden until the response carries at least one order, and then made visible by setData.
     */
    private RelativeLayout rl_real_pay;//实付金额的整体布局

    /**
     * Order id read from the launch Intent in initData; it is both shown on screen and sent as the
     * order_sn query parameter.
     */
    private String id;

    /**
     * The id is the only extra this screen reads, so callers must pass the order number here for
     * both the barcode and the server lookup to work.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, ConsumeDetailActivity.class);
        intent.putExtra(BaseContans.PAY_TRANSACTION_DETAILS, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_detail);
        // Both bars start translucent; from Lollipop on, translucent status is swapped for the
        // system drawing a transparent status-bar background, while the translucent navigation
        // flag stays set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The order matters: initData writes into views found here, and getDetail needs the id
        // that initData stores.
        initView();

        initData();

        getDetail(id);
    }


    private void initView() {
        ll_form_consume_detail = (LinearLayout) findViewById(R.id.ll_form_consume_detail);
        tv_form_consume_money = (TextView) findViewById(R.id.tv_form_consume_money);
        iv_consume_logo = (ImageView) findViewById(R.id.iv_consume_logo);
        tv_form_consume_shopname = (TextView) findViewById(R.id.tv_form_consume_shopname);
        tv_form_consume_paytype = (TextView) findViewById(R.id.tv_form_consume_paytype);
        tv_form_consume_discount_money = (TextView) findViewById(R.id.tv_form_consume_discount_money);
        tv_form_consume_time = (TextView) findViewById(R.id.tv_form_consume_time);
        iv_form_consume_onecode = (ImageView) findViewById(R.id.iv_form_consume_onecode);
        tv_form_consume_orderid = (TextView) findViewById(R.id.tv_form_consume_orderid);
        tv_total_pay = (TextView) findViewById(R.id.tv_total_pay);
        tv_real_pay_money = (TextView) findViewById(R.id.tv_real_pay_money);
        rl_real_pay = (RelativeLayout) findViewById(R.id.rl_real_pay);
    }

    private void initData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra(BaseContans.PAY_TRANSACTION_DETAILS);
        }
        // The number shown and encoded is the id passed to launch. The text and the barcode always
        // carry the same string.
        String orderNum = id;
        tv_form_consume_orderid.setText(orderNum);
        //生成一维码
        Bitmap bitmap = null;
        try {
            // If encoding throws WriterException, the image view stays empty but the order number
            // text set above is still shown.
            bitmap = TextUtil.createOneDCode(orderNum, 300, 700);
            iv_form_consume_onecode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置数据
     *
     * @param transactionDetail
     */
    private void setData(TransactionDetail transactionDetail) {
        // actual_money fills both the header amount and the real-paid line, so the two always
        // match.
        tv_form_consume_money.setText(TextUtil.getFormatMoney(transactionDetail.data.actual_money));
        tv_real_pay_money.setText(TextUtil.getFormatMoney(transactionDetail.data.actual_money));
        tv_form_consume_shopname.setText(transactionDetail.data.store_name);
        tv_total_pay.setText(TextUtil.getFormatMoney(transactionDetail.data.total_money));
        tv_form_consume_time.setText(transactionDetail.data.transaction_date + " " + transactionDetail.data.transaction_time);
        // The discount is shown with a leading minus, for example a preferential_money formatted
        // as 5.00 displays as -5.00.
        tv_form_consume_discount_money.setText("-" + TextUtil.getFormatMoney(transactionDetail.data.preferential_money));
        //设置商铺logo
        ImageLoader.getInstance().loadImage(transactionDetail.data.store_logo, TextUtil.getDisplayImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                iv_consume_logo.setImageBitmap(loadedImage);
            }
        });

        // With a null or empty orders array no rows are added and the real-paid block stays
        // hidden.
        if (transactionDetail.data.orders != null && transactionDetail.data.orders.length > 0) {
            rl_real_pay.setVisibility(View.VISIBLE);
            TransactionDetailOrder[] orders = transactionDetail.data.orders;
            for (int i = 0; i < orders.length; i++) {
                // Inflated with no parent, so the row's root layout attributes are not applied;
                // addView below gives it the container's default layout parameters.
                View view = LayoutInflater.from(this).inflate(R.layout.item_consume_detail, null);
                TextView tv_form_consume_amount = (TextView) view.findViewById(R.id.tv_form_consume_amount);
                TextView tv_form_consume_shopname = (TextView) view.findViewById(R.id.tv_form_consume_shopname);
                TextView tv_form_consume_discount_unitprice = (TextView) view.findViewById(R.id.tv_form_consume_discount_unitprice);
                tv_form_consume_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The item layout's shop-name view is reused here to hold the payment type, and
                // the unit-price view to hold that order's total_money.
                tv_form_consume_shopname.setText(orders[i].pay_type);
                tv_form_consume_shopname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_form_consume_discount_unitprice.setText(TextUtil.getFormatMoney(orders[i].total_money));
                tv_form_consume_discount_unitprice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Rows are added to whatever the container already holds, not in place of it.
                ll_form_consume_detail.addView(view);
            }
        }


    }


    /**
     * 根据id获取交易的明细数据
     *
     * @param id
     */
    private void getDetail(String id) {
        List<OkHttpParam> list = new ArrayList<OkHttpParam>();
        list.add(new OkHttpParam("order_sn", id));
        // The reply is delivered to a callback, not returned, and setData touches views, so it is
        // posted with runOnUiThread.
        OkHttpUtil.okHttpGet(HttpURL.PHP_GET_TRANSACTION_DETAILS, "", list, new OkHttpRequestCall() {

            @Override
            public void onRequestSuccess(String responseStr) {
                lg("loginHttp:" + responseStr.toString());
                // Only replies containing the text "status" are parsed; others are logged and
                // ignored, as are parses that yield null or no data.
                if (responseStr.contains("status")) {
                    lg("ConsumeActivity----" + responseStr);
                    final TransactionDetail transactionDetail = JsonUtil.toJavaBean(responseStr, TransactionDetail.class);
                    if (transactionDetail != null && transactionDetail.data != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setData(transactionDetail);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFail(String responseStr) {
                // On failure only a log line is written. The screen keeps the order number and
                // barcode of the id passed in.
                lg("loginHttp:fail" + responseStr);
            }
        });

    }
}
