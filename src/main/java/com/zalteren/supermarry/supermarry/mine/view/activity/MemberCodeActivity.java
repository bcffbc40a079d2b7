/*
 * Shows a member payment screen: a QR code built from the saved store id and a one-dimensional
 * barcode whose text is the user id, the current time and the selected pay type joined together.
 * Once polling has been started by choosing a pay type, a self-reposting Runnable on mHandler
 * posts that barcode text to the order-info endpoint every intervalTime ms, with readyForQuery
 * letting only one request run at a time. When the server returns an order with code 200, polling
 * stops, mTask is cleared and the confirm-pay screen opens; its IQuery callback calls startQuery
 * again. onPause drops the task and the handler, onResume reposts the task when one exists, and
 * the next getCode deducts the stored order's amount from the shown balance.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.bean.CertifitePayPwdBean;
import com.zalteren.supermarry.supermarry.home.bean.QueryRecord;
import com.zalteren.supermarry.supermarry.home.callback.IPassPay;
import com.zalteren.supermarry.supermarry.home.callback.IQuery;
import com.zalteren.supermarry.supermarry.home.view.PaySuccessActivity;
import com.zalteren.supermarry.supermarry.home.view.SurePayActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponse;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTotalMoneyTV;
    private View mContentView;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds both before the first poll and between later polls.
     */
    private int intervalTime = 2000;//查询时间间隔
    /**
     * The polling Runnable currently posted on mHandler; null after an order is found, which also
     * stops onResume from reposting it.
     */
    private Runnable mTask;
    /**
     * Gate against overlapping requests: cleared just before getOrderInfo is sent and set back in
     * both its success and failure callbacks.
     */
    private boolean readyForQuery = true;
    //上面标题
    private TextView mTitleWZ;
    private TextView mTitleHYK;
    private TextView mTitleXY;
    private TextView mTitleSuper;
    //中间code
    private TextView mCodeCard;
    private TextView mCodeCredit;
    private TextView mCodeWZ;
    private TextView mCodeSuper;
    private ImageView imageView, imageViewYW;
    /**
     * Last barcode text passed to getCode, mirrored into tv_nm.
     */
    private String message;
    /**
     * Order returned by the last successful poll; the next getCode deducts its amount from
     * rainMoney and then sets it back to null so the deduction happens once.
     */
    private QueryRecord mQueryRecord;
    private String memberId, orderId;
    private UserInfo info;
    /**
     * Locally tracked balance, seeded from the user's remain_money and reduced by each found
     * order, floored at 0.
     */
    private double rainMoney;
    private TextView tv_nm;
    private TextView tv_usable_credit_quota;
    /**
     * Current pay-type code; it ends each barcode keyword and is passed on to SurePayActivity and
     * the password popup.
     */
    private String payType = BaseContans.PAY_TYPE_CARD_CODE;//支付方式
    private String typeAndTime;
    /**
     * Tracks which of mCodeInfo and mCodeNumber is visible; onClick only switches when the state
     * differs, so repeated taps on the same view do nothing.
     */
    private boolean isShow = false;
    private IQuery iQuery;
    private double mPayMoney;
    private TextView mCodeInfo;
    /**
     * Amount reported by the password popup, shown on the payment-success screen.
     */
    private String disMoney;
    private TextView mCodeNumber;

    /**
     * Starts this screen without extras; all data comes from saved preferences, BaseCache and the
     * local database.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MemberCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept because the pay-type and password popups are anchored to it.
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_member_code, null);
        setContentView(mContentView);

        TextUtil.compat(this, getResources().getColor(R.color.blue3));
        mTotalMoneyTV = getView(R.id.tv_available_fund);
        getView(R.id.tv_jf);
        tv_nm = getView(R.id.my_vip_code);
        mCodeCard = getView(R.id.membercode_card);
        mCodeCredit = getView(R.id.membercode_credit);
        mCodeWZ = getView(R.id.membercode_wz);
        mCodeSuper = getView(R.id.membercode_super);
        mTitleWZ = getView(R.id.mebercode_include_wz);
        mTitleHYK = getView(R.id.mebercode_include_hyk);
        mTitleXY = getView(R.id.mebercode_include_xy);
        mTitleSuper = getView(R.id.mebercode_include_super);
        mCodeInfo = getView(R.id.my_vip_code_info);
        mCodeNumber = getView(R.id.my_vip_code);
        imageView = (ImageView) findViewById(R.id.img_qr_code);
        imageViewYW = (ImageView) findViewById(R.id.my_vip_yw);

        tv_usable_credit_quota = (TextView) findViewById(R.id.tv_usable_credit_quota);
        mCodeInfo.setOnClickListener(this);
        mCodeNumber.setOnClickListener(this);
        findViewById(R.id.rl_common_right_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Prefers the cached user; otherwise takes the first user from the database and caches it,
        // which relies on at least one stored user.
        if(BaseCache.getUserInfo()!=null) {
            info = BaseCache.getUserInfo();
            rainMoney = info.getRemain_money();
        }else{
            info= DBUtil.getUser(this).get(0);
            BaseCache.setUserInfo(info);
            rainMoney = info.getRemain_money();
        }
        String string = TextUtil.getString(this, BaseContans.INFO_STORE_NAME);
        // An empty saved store name is replaced by a single space.
        mTotalMoneyTV.setText(string.equals("")?" ":string);

        // QR content is the saved store_id with a fixed comma-separated suffix; getCode rebuilds
        // the same QR each time.
        String str = TextUtil.getString(this, "store_id") + ",1,100%,0,0,insertcard";
        Bitmap QRCode = TextUtil.getQRCode(str);
        imageView.setBackgroundDrawable(new BitmapDrawable(QRCode));
        // Vip card rows for the saved user id are only loaded to log their count.
        List<VipCardInfo> list = DBUtil.queryVipCardInfo(this,TextUtil.getString(this, BaseContans.USER_ID));
       lg("VipCardInfo,"+ list.size());
    }

    private void startQuery() {
        // Keyword is user id + current time + payType, so each call produces a new barcode and the
        // poller searches for that exact keyword.
        typeAndTime = TextUtil.getString(this, BaseContans.USER_ID) + TextUtil.getTime() + payType;
        getCode(typeAndTime);
        // The Runnable captures this keyword, so a later pay-type change needs a new Runnable,
        // which changePayType gets through startQuery.
        mTask = getRunnable(typeAndTime);
        // onPause sets mHandler to null, so it is recreated here before posting.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(mTask, intervalTime);
    }

    /**
     * Updates the barcode text, applies any pending order deduction to the balance label, then
     * redraws both code images.
     */
    private void getCode(String code) {
        message = code;
        tv_nm.setText("");
        tv_nm.setText(message);
        if (mQueryRecord != null) {
            // totalmoney is treated as cents: "1250" gives 12.50.
            mPayMoney = Double.valueOf(mQueryRecord.data.totalmoney) / 100;
            double v = rainMoney - mPayMoney;
            // Example: rainMoney 20.00 and payment 12.50 give v = 7.50, so rainMoney becomes 7.50;
            // with rainMoney 10.00, v = -2.50, rainMoney becomes 0.00 and the label shows "0.00".
            if(v<0){
                rainMoney =0.00;
            }else {
                rainMoney = rainMoney - mPayMoney;
            }
            v=TextUtil.getFomartNumber(v);
            String s = v < 0 ? "0.00" : String.valueOf(v);
            mTotalMoneyTV.setText(s);
            mQueryRecord = null;
        }
        String str = TextUtil.getString(this, "store_id") + ",1,100%,0,0,insertcard";
        Bitmap QRCode = TextUtil.getQRCode(str);
        Bitmap QRCode2 = null;
        try {
            // A WriterException leaves QRCode2 null, so the barcode view gets a BitmapDrawable
            // with no bitmap.
            QRCode2 = TextUtil.createOneDCode(code, 500, 700);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Backgrounds are cleared before the new drawables are set.
        imageView.setBackgroundDrawable(null);
        imageViewYW.setBackgroundDrawable(null);

        imageView.setBackgroundDrawable(new BitmapDrawable(QRCode));
        imageViewYW.setBackgroundDrawable(new BitmapDrawable(QRCode2));
    }


    /**
     * Casts every looked-up view to TextView, so it only suits ids of TextViews or their
     * subclasses.
     */
    private TextView getView(int id) {
        TextView textView = (TextView) findViewById(id);
        return textView;
    }

    //切换支付方式
    public void changePayType(View view) {
        // The popup gets the current payType and reports the chosen code as pd; each branch sets
        // the balance caption and shows only the matching code and title views.
        TextUtil.showPayTypePop(this, mContentView, payType, new IPassPay() {
            @Override
            public void pay(String pd, String money, String sn) {
                switch (pd) {
                    case "14"://会员卡
                        tv_usable_credit_quota.setText(R.string.stored_value_card_balance);
                        // When the PAY_YEA preference equals "close", the balance is replaced by
                        // the wallet-not-opened text in every branch.
                        if(TextUtil.getString(MemberCodeActivity.this,BaseContans.PAY_YEA).equals("close")){
                            mTotalMoneyTV.setText(getString(R.string.wallet_no_tv));

                        }else {
                            // A balance of exactly 0.0 is shown as "0.00"; other values go through
                            // getFormatMoney.
                            mTotalMoneyTV.setText(  info.getRemain_money()==0.0?"0.00":TextUtil.getFormatMoney(String.valueOf(info.getRemain_money())));
                        }
                        mCodeCard.setVisibility(View.VISIBLE);
                        mCodeCredit.setVisibility(View.GONE);
                        mTitleHYK.setVisibility(View.VISIBLE);
                        mTitleWZ.setVisibility(View.GONE);
                        mTitleXY.setVisibility(View.GONE);
                        mCodeWZ.setVisibility(View.GONE);
                        mCodeSuper.setVisibility(View.GONE);
                        mTitleSuper.setVisibility(View.GONE);
                        break;
                    case "99"://信用额度
                        tv_usable_credit_quota.setText(R.string.available_balance);
                        if(TextUtil.getString(MemberCodeActivity.this,BaseContans.PAY_YEA).equals("close")){
                            mTotalMoneyTV.setText(getString(R.string.wallet_no_tv));

                        }else {
                            mTotalMoneyTV.setText("0.00");
                        }
                        mCodeCard.setVisibility(View.GONE);
                        mCodeCredit.setVisibility(View.VISIBLE);
                        mCodeWZ.setVisibility(View.GONE);
                        mTitleHYK.setVisibility(View.GONE);
                        mTitleWZ.setVisibility(View.GONE);
                        mTitleXY.setVisibility(View.VISIBLE);
                        mCodeSuper.setVisibility(View.GONE);
                        mTitleSuper.setVisibility(View.GONE);
                        break;
                    // Uses the same balance caption as "10" but shows the mCodeWZ and mTitleWZ
                    // views.
                    case "97":
                        tv_usable_credit_quota.setText(R.string.weizhong_balance);
                        if(TextUtil.getString(MemberCodeActivity.this,BaseContans.PAY_YEA).equals("close")){
                            mTotalMoneyTV.setText(getString(R.string.wallet_no_tv));

                        }else {
                            mTotalMoneyTV.setText( "0.00");
                        }
                        mCodeCard.setVisibility(View.GONE);
                        mCodeCredit.setVisibility(View.GONE);
                        mCodeWZ.setVisibility(View.VISIBLE);
                        mTitleHYK.setVisibility(View.GONE);
                        mTitleWZ.setVisibility(View.VISIBLE);
                        mTitleXY.setVisibility(View.GONE);
                        mCodeSuper.setVisibility(View.GONE);
                        mTitleSuper.setVisibility(View.GONE);
                        break;
                    // Shares the "97" caption but shows the super code and title views instead.
                    case "10":
                        tv_usable_credit_quota.setText(R.string.weizhong_balance);
                        if(TextUtil.getString(MemberCodeActivity.this,BaseContans.PAY_YEA).equals("close")){
                            mTotalMoneyTV.setText(getString(R.string.wallet_no_tv));

                        }else {
                            mTotalMoneyTV.setText( "0.00");
                        }
                        mCodeCard.setVisibility(View.GONE);
                        mCodeCredit.setVisibility(View.GONE);
                        mCodeWZ.setVisibility(View.GONE);
                        mTitleHYK.setVisibility(View.GONE);
                        mTitleWZ.setVisibility(View.GONE);
                        mTitleXY.setVisibility(View.GONE);
                        mCodeSuper.setVisibility(View.VISIBLE);
                        mTitleSuper.setVisibility(View.VISIBLE);
                        break;
                }
                // An unmatched pd changes no views but still becomes the new pay type and restarts
                // polling.
                payType = pd;
                // startQuery below builds a fresh keyword and calls getCode again, so the barcode
                // left on screen is the one the new poller searches for.
                getCode(TextUtil.getString(MemberCodeActivity.this, BaseContans.USER_ID) + TextUtil.getTime() + pd);
                // The old Runnable still holds the previous keyword and must be removed before a
                // new one is posted.
                if (mHandler != null) {
                    mHandler.removeCallbacks(mTask);
                }
                startQuery();

            }
        });
    }

    //查询订单信息
    private void getOrderInfo(String info) {
        // Member id and phone come from the first stored user, not from BaseCache.
        UserInfo userInfo = DBUtil.getUser(this).get(0);
        List<OkHttpParam> data = new ArrayList<>();
        data.add(new OkHttpParam("orderkeyword", info));
        data.add(new OkHttpParam("memberid", String.valueOf(userInfo.getUser_id())));
        data.add(new OkHttpParam("memberphonemobile", userInfo.getPhone_mobile()));
        // paystyle is always sent as "2", the same value passed as CAPTURE_PAY_ZB to
        // SurePayActivity.
        data.add(new OkHttpParam("paystyle", "2"));
        OkHttpUtil.okHttpPost(HttpURL.PHP_GET_ORDERINFO, "", data, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                // Reopens the gate first so the next tick can poll even if parsing below fails.
                readyForQuery = true;
                Log.d("okHttpPost;", success);
                OkHttpResponse okHttpResponse = JsonUtil.toJavaBean(success, OkHttpResponse.class);
                int code = Integer.valueOf(okHttpResponse.code);
                if (code == 200) {
                    QueryRecord queryRecord = JsonUtil.toJavaBean(success, QueryRecord.class);
                    // Stored so the next getCode, for example after returning from
                    // SurePayActivity, deducts this order from the shown balance.
                    mQueryRecord = queryRecord;
                    memberId = String.valueOf(queryRecord.data.memberid);
                    orderId = String.valueOf(queryRecord.data.orderid);

                    if (200 == queryRecord.code) {
                        // The outer code check uses the generic response and the inner one the
                        // parsed QueryRecord; both must be 200 before the confirm screen opens.
                        BaseCache.setDiscountMoney(queryRecord.data.totalmoney);
                        if (mHandler != null) {
                            mHandler.removeCallbacks(mTask);
                        }
                        // Clearing mTask stops onResume from restarting polling while the confirm
                        // screen is up.
                        mTask = null;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(BaseContans.CAPTURE_PAY_DATA, queryRecord);
                        bundle.putString(BaseContans.CAPTURE_PAY_ZB, "2");
                        bundle.putString(BaseContans.CAPTURE_PAY_TYPE, payType);
                        // The confirm screen receives the order, the pay style and payType; its
                        // IQuery callback restarts polling with a new keyword.
                        SurePayActivity.launch(MemberCodeActivity.this, bundle, new IQuery() {
                            @Override
                            public void query(boolean is) {//返回刷新
                                // startQuery touches views and mHandler, so it is moved onto the
                                // UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startQuery();
                                    }
                                });
                            }
                        });

                    }
                }
            }

            @Override
            public void onRequestFail(String response) {
                // A failed request only reopens the gate; the next tick retries with the same
                // keyword.
                readyForQuery = true;
                Log.d("okHttpPost 22;", response);
            }
        });
    }

    //确认支付   最后一步
    private void confirmPay(String payPassword, QueryRecord queryRecord, String coupon_sn) {
        // Sends the order, member, MD5 of the password, pay type and coupon to commit the payment;
        // a wrong-password reply re-opens the password popup.
        List<OkHttpParam> data = new ArrayList<>();
        showProgressDialog("正在支付");
        String orderId = queryRecord.data.orderid;
        data.add(new OkHttpParam("orderid", orderId));
        data.add(new OkHttpParam("memberid", String.valueOf(queryRecord.data.memberid)));
        data.add(new OkHttpParam("paypassword", TextUtil.Md5(payPassword)));
        data.add(new OkHttpParam("paytype", String.valueOf(queryRecord.data.paytype)));
        data.add(new OkHttpParam("coupon_sn", coupon_sn));
        OkHttpUtil.okHttpPost(HttpURL.PHP_COMMITE_PAY, "", data, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                Log.d("okHttpPost;", success);
                CertifitePayPwdBean okHttpResponse = JsonUtil.toJavaBean(success, CertifitePayPwdBean.class);
                int code = Integer.valueOf(okHttpResponse.code);
                if (code == 200) {
                    // Example: totalmoney "1250" and remain_money 30.00 give 17.50 before
                    // formatting; a negative result is shown as "0.00". This uses info's stored
                    // balance, not rainMoney.
                    mPayMoney = (Double.valueOf(queryRecord.data.totalmoney)) / 100;
                    String s;
                    double remaions = info.getRemain_money() - mPayMoney;
                    remaions = TextUtil.getFomartNumber(remaions);
                    if (remaions < 0) {
                        s = "0.00";
                    } else {
                        s = String.valueOf(remaions);
                    }

                    PaySuccessActivity.launch(MemberCodeActivity.this, getString(R.string.repayment_money_, String.valueOf(disMoney)));
                    // The label update is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTotalMoneyTV.setText(s);
                        }
                    });

                } else if (100602 == okHttpResponse.code) {
                    // Code 100602 re-prompts for the password for the same order.
                    showPassPop(queryRecord);
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("支付失败");
                        }
                    });
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                Log.d("okHttpPost 22;", response);
            }
        });
    }


    //取消订单
    private void cacelOrder(String order_id, String member_id) {
        // Asks the server to cancel the order under a progress dialog; either outcome only
        // dismisses the dialog and logs.
        List<OkHttpParam> data = new ArrayList<>();
        showProgressDialog("正在取消支付");
        data.add(new OkHttpParam("order_id",order_id));
        data.add(new OkHttpParam("member_id",member_id));
        OkHttpUtil.okHttpPost(HttpURL.PHP_CANCEL_ORDER,"",data, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                OkHttpResponse okHttpResponse = JsonUtil.toJavaBean(success, OkHttpResponse.class);
                if(200==okHttpResponse.code){
                    lg("cacleOrder:"+success);
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                lg("cacleOrder:"+response);
            }
        });
    }

    /**
     * Runs on the UI thread because it shows a toast and a popup.
     */
    private void showPassPop(final QueryRecord queryRecord) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast("支付密码错误，请重新输入");
                // The popup's amount text converts cents to yuan, e.g. "1250" to 12.5 before
                // getFormatMoney.
                TextUtil.showPasswordPop(MemberCodeActivity.this,
                        getString(R.string.repayment_money_,
                                TextUtil.getFormatMoney(String.valueOf(Double.valueOf(queryRecord.data.totalmoney) / 100))),
                        payType, mContentView, String.valueOf(queryRecord.data.store), iQuery, new IPassPay() {
                            @Override
                            public void pay(String pd, String money, String sn) {
                                // The entered password, reported money and coupon sn go back into
                                // confirmPay with the same order, so each wrong entry loops back
                                // here.
                                disMoney = money;
                                confirmPay(pd, queryRecord, sn);
                            }
                        });
            }
        });
    }

    /**
     * m is fixed when the Runnable is built, so every tick polls the same keyword.
     */
    private Runnable getRunnable(final String m) {
        return new Runnable() {
            @Override
            public void run() {
                // Reposts itself before checking the gate, so polling continues while a request is
                // in flight or the network is down; only removeCallbacks stops it.
                mHandler.postDelayed(this, intervalTime);
                // A tick is skipped when a request is still pending or there is no network
                // connection.
                if (readyForQuery && TextUtil.isNetworkConnected(MemberCodeActivity.this)) {
                    readyForQuery = false;
                    getOrderInfo(m);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling only if a task exists, recreating the handler that onPause cleared and
        // removing the task first so it is not posted twice.
        if (mTask != null) {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.removeCallbacks(mTask);
            mHandler.postDelayed(mTask, intervalTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mHandler is only released when a task exists; startQuery and onResume recreate it.
        if (mTask != null && mHandler != null) {
            mHandler.removeCallbacks(mTask);
            mHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 未允许取消时拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && !BaseCache.isCancle()) {
            // Back is swallowed while BaseCache.isCancle() is false; the close button still calls
            // finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_vip_code_info://默认显示点击 显示
                // Tapping the hint reveals the code number and hides the hint.
                if(!isShow){
                    isShow=true;
                    mCodeNumber.setVisibility(View.VISIBLE);
                    mCodeInfo.setVisibility(View.GONE);
                }
                break;
            case R.id.my_vip_code://点击变更
                // Tapping the code number hides it and shows the hint again.
                if(isShow){
                    isShow=false;
                    mCodeNumber.setVisibility(View.GONE);
                    mCodeInfo.setVisibility(View.VISIBLE);

                }
                break;
        }
    }
}
