/*
 * Shows a member's payment code as a barcode and a QR code built from the user id, a time value
 * and the card-code pay type. It then polls the server every two seconds to see whether an order
 * has been made from that code. The polling runnable reschedules itself through mHandler, and
 * requestReady keeps more than one order lookup from being sent at a time. When a lookup returns
 * code 200, polling stops and SurePayActivity opens with the order. Its callback, and most
 * outcomes of confirmPay, rebuild the code and restart polling through startQuery. onPause and
 * onResume stop and resume the same runnable, so the two must stay paired.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseCaptureActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.bean.CertifitePayPwdBean;
import com.zalteren.supermarry.supermarry.home.bean.QueryRecord;
import com.zalteren.supermarry.supermarry.home.callback.IGlideCall;
import com.zalteren.supermarry.supermarry.home.callback.IPassPay;
import com.zalteren.supermarry.supermarry.home.callback.IQuery;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponse;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class VipDetailPayActivity extends BaseActivity implements View.OnClickListener{

    private ImageView imageTX,imageQR;
    private TextView numberTV;
    /**
     * Set to null by onPause to mark polling as paused; startQuery and onResume build a new
     * Handler when they find it null.
     */
    private Handler mHandler = new Handler();
    /**
     * The polling runnable now scheduled, rebuilt on each startQuery; it is set to null once an
     * order is found, which also stops onResume from restarting the poll.
     */
    private Runnable mTask;
    
    private TextView shopName,tv_qrcode_one_number;
    private LinearLayout mBackgroundLayout;
    private ImageView mLogo;
    
    /**
     * Handed to the password popup: a false result cancels the order held in memberId and orderId,
     * and either result restarts polling.
     */
    private IQuery iQuery;
    /**
     * Filled from the most recent order lookup that returned code 200, for use by cacleOrder.
     */
    private String memberId,orderId;
    private View mContentView;


    /**
     * The extras must hold a VipCardInfo under BaseContans.VIPCARDINFO, because initView casts
     * that entry and calls methods on it.
     */
    public static void launch(Context context, Bundle extras) {
        Intent intent = new Intent(context, VipDetailPayActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_vip_detail_pay, null);
        setContentView(mContentView);
		// Both translucent flags are added first; on Lollipop and later the status flag is cleared
		// again and a transparent status bar colour is drawn instead, so there only the navigation
		// bar stays translucent.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// 状态栏设置为透明色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
        initView();
    }

    /**
     * Milliseconds between polls, and also the delay before the first poll after startQuery or
     * onResume.
     */
    private int intervalTime = 2000;
    /**
     * False while a getOrderInfo request is pending; both of its callbacks set it back to true, so
     * a failed request does not block later polls.
     */
    private boolean requestReady = true;
    private void initView() {
        new TitleBuilder(this).getBackListening().getLeftIcon(R.drawable.back_white).
            getRightIcon(R.drawable.scan).setTitleDesc("会员卡", Color.WHITE);
        // Passing true makes this activity the click listener; onClick handles the back and scan
        // icons by these ids.
        getView(R.id.iv_back_black,true);
        getView(R.id.iv_add,true);

        // numberTV and tv_qrcode_one_number are both clickable, and onClick shows one while hiding
        // the other.
        numberTV = (TextView)getView(R.id.iv_qrcode_one_numnber,true);
        shopName = (TextView) getView(R.id.cart_rl_shopname,false);
        imageTX = (ImageView)getView(R.id.iv_qrcode_one,false);
        imageQR = (ImageView) getView(R.id.iv_qrcode_two,false);
        mBackgroundLayout = (LinearLayout) getView(R.id.activity_vip_detail_pay,false);
        mLogo = (ImageView)getView( R.id.vip_shop_logo,false);
        tv_qrcode_one_number = (TextView) getView(R.id.tv_qrcode_one_number,true);

        Bundle extras = null;
        if(getIntent() != null) {
            extras = getIntent().getExtras();
        }

        if(extras != null) {
            VipCardInfo vipCardInfo = (VipCardInfo) extras.get(BaseContans.VIPCARDINFO);
            // The card background loads asynchronously into the root layout, with vip_detail_bc as
            // the fallback image.
            GlideUtils.getBitmap(this, vipCardInfo.getCard_background(),R.drawable.vip_detail_bc, new IGlideCall() {
                @Override
                public void loadImage(Bitmap bitmap) {
                    mBackgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            });
            lg("VipDetailPayActivity=" +vipCardInfo.getCard_logo());
            GlideUtils.loadImageViewError(this,vipCardInfo.getCard_logo(),mLogo,R.drawable.star_buck1);

        }

        // Polling starts before iQuery is assigned; iQuery is only used later, from the password
        // popup.
        startQuery();

        iQuery = new IQuery() {
            @Override
            public void query(boolean isQuery) {
                if(!isQuery) {
                    cacleOrder(orderId,memberId);
                }
                startQuery();
            }
        };
    }

    private void startQuery() {
        // One string serves as the visible number, the barcode, the QR code and the orderkeyword
        // sent by each poll, so all of them stay in step with the server lookup.
        String result = TextUtil.getString(VipDetailPayActivity.this, BaseContans.USER_ID)
                + TextUtil.getTime()+BaseContans.PAY_TYPE_CARD_CODE;
        numberTV.setTextColor(Color.BLACK);
        numberTV.setText(result);

        //生成条形码和二维码
        Bitmap qrCode = null;
        Bitmap qrCode2 = null;
        // If encoding throws WriterException the image views keep their previous backgrounds, but
        // polling is still scheduled below.
        try {
            qrCode = TextUtil.createOneDCode(result, 500, 700);
            qrCode2 = TextUtil.getQRCode(result);
            imageTX.setBackgroundDrawable(new BitmapDrawable(qrCode));
            imageQR.setBackgroundDrawable(new BitmapDrawable(qrCode2));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The new runnable captures this call's code string, so polls after it look up the new
        // code.
        mTask = getRunnable(result);
        // onPause may have nulled the handler, so one is recreated before posting.
        if(mHandler == null) mHandler = new Handler();
        mHandler.postDelayed(mTask, intervalTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.iv_add:
                BaseCaptureActivity.launch(this);
                break;
            case R.id.iv_qrcode_one_numnber:
                numberTV.setVisibility(View.GONE);
                tv_qrcode_one_number.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_qrcode_one_number:
                numberTV.setVisibility(View.VISIBLE);
                tv_qrcode_one_number.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Finds a view in the inflated layout and, when isClick is true, sets this activity as its
     * click listener; an id missing from the layout gives null and a NullPointerException.
     */
    private View getView(int id, boolean isClick) {
        View v =  findViewById(id);
        if(isClick) v.setOnClickListener(this);
        return v;
    }

    /**
     * 获取订单详情
     */
    private void getOrderInfo(String result) {
        // Takes the first stored user, so DBUtil.getUser must return a non-empty list or get(0)
        // throws.
        UserInfo userInfo = DBUtil.getUser(this).get(0);
        List<OkHttpParam> okHttpParams = new ArrayList<>();

        okHttpParams.add(new OkHttpParam("orderkeyword", result));
        okHttpParams.add(new OkHttpParam("memberid", String.valueOf(userInfo.getUser_id())));
        okHttpParams.add(new OkHttpParam("memberphonemobile", userInfo.getPhone_mobile()));
        okHttpParams.add(new OkHttpParam("paystyle", "2"));

        OkHttpUtil.okHttpPost(HttpURL.PHP_GET_ORDERINFO, "", okHttpParams, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                // Cleared before the response is parsed, so the next tick may query again whatever
                // the response holds.
                requestReady = true;
                Log.d("okHttpPost;", response);
                OkHttpResponse okHttpResponse = JsonUtil.toJavaBean( response, OkHttpResponse.class);

                if(Integer.valueOf(okHttpResponse.code) == 200) {
                    QueryRecord queryRecord = JsonUtil.toJavaBean(response, QueryRecord.class);
                    // Saved before the inner code check, so iQuery can cancel this order from the
                    // password popup.
                    memberId = String.valueOf(queryRecord.data.memberid);
                    orderId = String.valueOf(queryRecord.data.orderid);
                    if(200 == queryRecord.code) {
                        BaseCache.setDiscountMoney(queryRecord.data.totalmoney);
                        // The handler is read into a local because onPause can null the field;
                        // removing the callback and clearing mTask ends polling, and with mTask
                        // null onResume will not restart it.
                        Handler handler = mHandler;
                        if(handler != null) handler.removeCallbacks(mTask);
                        mTask = null;
                        Bundle b = new Bundle();
                        b.putParcelable(BaseContans.CAPTURE_PAY_DATA,queryRecord);
                        b.putString(BaseContans.CAPTURE_PAY_ZB,"2");
                        b.putString(BaseContans.CAPTURE_PAY_TYPE,BaseContans.PAY_TYPE_CARD_CODE);
                        // SurePayActivity reports back through this callback, which restarts
                        // polling with a new code on the UI thread.
                        SurePayActivity.launch(VipDetailPayActivity.this,b,new IQuery() {
                            @Override
                            public void query(boolean isQuery) {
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
                requestReady = true;
                Log.d("okHttpPost 22;", response);
            }
        });
    }

    /**
     * Sends the MD5 of the entered password with the order's id, member id and pay type; sn is the
     * coupon value from the password popup, sent as coupon_sn.
     */
    private void confirmPay(String pd, final QueryRecord queryRecord, String sn) {
        List<OkHttpParam> okHttpParams = new ArrayList<>();
        showProgressDialog("正在支付");
        String orderid = queryRecord.data.orderid;

        okHttpParams.add(new OkHttpParam("orderid", orderid));
        okHttpParams.add(new OkHttpParam("memberid", String.valueOf(queryRecord.data.memberid)));
        okHttpParams.add(new OkHttpParam("paypassword", TextUtil.Md5(pd)));
        okHttpParams.add(new OkHttpParam("paytype", String.valueOf(queryRecord.data.paytype)));
        okHttpParams.add(new OkHttpParam("coupon_sn",sn));

        OkHttpUtil.okHttpPost(HttpURL.PHP_COMMITE_PAY, "", okHttpParams, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                Log.d("okHttpPost;", response);
                CertifitePayPwdBean okHttpResponse = JsonUtil.toJavaBean(response, CertifitePayPwdBean.class);

                if(Integer.valueOf(okHttpResponse.code) == 200) {
                    // totalmoney is divided by 100 for display, so a totalmoney of 1250 shows as
                    // 12.5.
                    PaySuccessActivity.launch(VipDetailPayActivity.this,
                            getString(R.string.repayment_money_,String.valueOf(Double.valueOf(queryRecord.data.totalmoney) / 100)));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startQuery();
                        }
                    });
                } else {
                    // showPassPop reports a wrong password for this code and reopens the password
                    // popup for the same order; any other failure code rebuilds the payment code
                    // and restarts polling.
                    if(100602 == okHttpResponse.code) {
                        showPassPop(queryRecord);
                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startQuery();
                            }
                        });
                    }

                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                // A failed request only closes the progress dialog; polling is not restarted here.
                Log.d("okHttpPost 22;", response);
            }
        });
    }


    /**
     * Posts the order and member ids to the cancel endpoint; either outcome closes the progress
     * dialog.
     */
    private void cacleOrder(String order_id,String member_id) {
        List<OkHttpParam> okHttpParams = new ArrayList<>();
        showProgressDialog("正在取消支付");

        okHttpParams.add(new OkHttpParam("order_id", order_id));
        okHttpParams.add(new OkHttpParam("member_id", member_id));

        OkHttpUtil.okHttpPost(HttpURL.PHP_CANCEL_ORDER, "", okHttpParams, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                OkHttpResponse okHttpResponse = JsonUtil.toJavaBean(response, OkHttpResponse.class);
                if(200 == okHttpResponse.code) {
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();

            }
        });
    }


    /**
     * Runs on the UI thread because confirmPay calls it from an HTTP callback; the popup is built
     * for the same queryRecord, so a new password retries that order.
     */
    private void showPassPop(final QueryRecord queryRecord) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast("支付密码错误，请重新输入");
                // The amount shown is totalmoney divided by 100, formatted through
                // TextUtil.getFormatMoney.
                TextUtil.showPasswordPop(VipDetailPayActivity.this,
                        getString(R.string.repayment_money_, TextUtil.getFormatMoney(String.valueOf(Double.valueOf(queryRecord.data.totalmoney) / 100))),
                        BaseContans.PAY_TYPE_CARD_CODE, mContentView, String.valueOf(queryRecord.data.store), iQuery, new IPassPay() {
                            @Override
                            public void pay(String passInput, String money, String sn) {
                                confirmPay(passInput, queryRecord, sn);
                            }
                        });
            }
        });
    }


    /**
     * Builds the polling task for one code string; the task reposts itself before doing anything
     * else, so a tick skipped for a pending request or no network still keeps the poll alive.
     */
    private Runnable getRunnable(final String result) {
        return new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this,intervalTime);
                if(requestReady) {

                    // With no network this tick sends nothing, and the next tick tries again.
                    if(!TextUtil.isNetworkConnected(VipDetailPayActivity.this)) return;
                    requestReady = false;
                    getOrderInfo(result);
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null handler with a non-null mTask is how onResume tells that polling was paused here.
        if (mHandler != null && mTask != null) { //停止轮询
            mHandler.removeCallbacks(mTask);
            mHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only if onPause paused polling and no order has been found since.
        if (mHandler == null && mTask != null) { //恢复轮询
            mHandler = new Handler();
            mHandler.postDelayed(mTask, intervalTime);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed unless BaseCache.isCancle() returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK && !BaseCache.isCancle()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
