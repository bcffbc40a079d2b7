/*
 * Shows a payment confirmation screen for one store order and carries it through password entry,
 * payment submission, local recording or cancellation. The order comes either parcelled in the
 * launch bundle, or, when the bundle's zb type is "1", from a server lookup of the scanned text in
 * getOrderInfo; both paths fill mQueryRecord, memberId and orderId. pay opens a password popup
 * whose IPassPay callback calls confirmPay and whose IQuery callback cancels the order through
 * cacleOrder. A 200 reply to confirmPay writes a PayOrderInfo and a FormDetailInfo row, updates
 * the used coupon, notifies the static listener stored by launch and opens PaySuccessActivity.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.bean.CertifitePayPwdBean;
import com.zalteren.supermarry.supermarry.home.bean.QueryRecord;
import com.zalteren.supermarry.supermarry.home.bean.QueryRecordData;
import com.zalteren.supermarry.supermarry.home.callback.IPassPay;
import com.zalteren.supermarry.supermarry.home.callback.IQuery;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.FormDetailInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.PayOrderInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponse;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SurePayActivity extends BaseActivity {
    private TextView mMoneyTextView;
    private ImageView mLogoImageView;
    private TextView mNameTextView;
    private View mContentView;
    private EditText et_surepay_amount;
    private String orderId;
    private String memberId;
    private String scanType;
    /**
     * Order currently on screen, set from the bundle in init or from the lookup reply; pay, the
     * password retry and the non-"1" branches of both insert methods read it.
     */
    private QueryRecord mQueryRecord;
    /**
     * Set only by getOrderInfo, so it stays null on the bundle path, and the "1" branches of the
     * insert methods then skip their writes.
     */
    private QueryRecordData mData;
    private View button;
    /**
     * Static, so it is shared by every instance and holds whatever the latest launch call passed;
     * it is notified after a successful payment and after a cancel reply with code 10000.
     */
    private static IQuery mIQuery;
    /**
     * Handed to the password popup; its query call cancels the current order whatever flag it
     * receives.
     */
    private IQuery iQuery;
    /**
     * "1" means the order must be fetched from the scanned text; "2" means the bundle already
     * carries the order and init shows it at once.
     */
    private String zbType;
    private String scanData;

    /**
     * The listener is stored before the activity starts so the new instance can reach it; the
     * bundle must hold CAPTURE_PAY_ZB, CAPTURE_PAY_TYPE and CAPTURE_PAY_DATA, the last as a string
     * for type "1" or as a parcelable QueryRecord otherwise.
     */
    public static void launch(Context context, Bundle bundle, @Nullable IQuery pIQuery) {
        mIQuery = pIQuery;
        Intent intent = new Intent(context, SurePayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_sure_pay, null);
        setContentView(mContentView);
        // init has to run first because it reads zbType from the intent; the lookup runs only for
        // "1" because other types brought their order in the bundle.
        init();
        if (zbType.equals("1")) {
            getOrderInfo(scanType, scanData);
        }
    }

    private void init() {
        mMoneyTextView = ((TextView) findViewById(R.id.sure_pay_money));
        mNameTextView = ((TextView) findViewById(R.id.sure_pay_shopname));
        mLogoImageView = ((ImageView) findViewById(R.id.sure_pay_shoplogo));
        et_surepay_amount = ((EditText) findViewById(R.id.et_surepay_amount));
        button = findViewById(R.id.sure_pay_commit);
        // The callback reads orderId and memberId when it fires, not now, so after getOrderInfo it
        // cancels the fetched order's ids.
        iQuery = new IQuery() {
            @Override
            public void query(boolean flag) {
                cacleOrder(orderId, memberId);
            }
        };
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            zbType = bundle.getString(BaseContans.CAPTURE_PAY_ZB);
            // For "1" the extra is the raw scanned text; otherwise it is a parcelled QueryRecord
            // whose ids are copied here as strings for later cancellation.
            if (zbType.equals("1")) {
                scanData = bundle.getString(BaseContans.CAPTURE_PAY_DATA);
            } else {
                mQueryRecord = bundle.getParcelable(BaseContans.CAPTURE_PAY_DATA);
                memberId = String.valueOf(mQueryRecord.data.memberid);
                orderId = String.valueOf(mQueryRecord.data.orderid);
                setLogo(mQueryRecord);
            }
            scanType = bundle.getString(BaseContans.CAPTURE_PAY_TYPE);
        }
        findViewById(R.id.iv_back_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_desc)).setText("确认支付");
        findViewById(R.id.iv_add).setVisibility(View.GONE);
        // Only type "2" fills the amount here; the "1" path fills it when the lookup returns.
        // totalmoney is in hundredths, so 1250 is shown as 12.5.
        if (zbType.equals("2") && null != mQueryRecord) {
            mMoneyTextView.setText(getString(R.string.repayment_money_, String.valueOf
                    (Double.valueOf(mQueryRecord.data.totalmoney) / 100)));
            mNameTextView.setText(mQueryRecord.data.storename);
            // The commit button becomes visible only once an order is known.
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads mQueryRecord directly, so an order must already be loaded; the popup shows the amount
     * divided by 100 and formatted by TextUtil.getFormatMoney, and its callback forwards the
     * password and coupon sn to confirmPay while the money argument goes unused.
     */
    public void pay(View view) {

        TextUtil.showPasswordPop(this, getString(R.string.repayment_money_, TextUtil.getFormatMoney(String
                .valueOf(Double.valueOf(mQueryRecord.data.totalmoney) / 100))), scanType, mContentView, String
                .valueOf(mQueryRecord.data.store), iQuery, new IPassPay() {
            @Override
            public void pay(String password, String money, String sn) {
                confirmPay(password, mQueryRecord, sn);
            }
        });
    }

    /**
     * The VIP card lookup runs on a background thread and only the image load is posted back to
     * the UI thread; a store with no stored card leaves the logo view unchanged.
     */
    private void setLogo(final QueryRecord query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VipCardInfo vipCardInfo = DBUtil.queryVipCardInfoByCardNo(SurePayActivity.this, String.valueOf
                        (query.data.store));
                if (null != vipCardInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtils.loadImageViewError(SurePayActivity.this, vipCardInfo.getStore_logo(),
                                    mLogoImageView, R.drawable.pay_defult);
                        }
                    });

                }
            }
        }).start();
    }


    /**
     * Posts the scanned text as orderkeyword together with the stored user's id and mobile and
     * paystyle "1"; the reply is parsed once as OkHttpResponse to read the code and again as
     * QueryRecord for the order.
     */
    private void getOrderInfo(String typeString, String info) {
        showProgressDialog("正在支付");
        // Needs at least one stored user row and uses the first one.
        UserInfo userInfo = DBUtil.getUser(this).get(0);
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("orderkeyword", info));

        list.add(new OkHttpParam("memberid", String.valueOf(userInfo.getUser_id())));
        list.add(new OkHttpParam("memberphonemobile", userInfo.getPhone_mobile()));
        list.add(new OkHttpParam("paystyle", "1"));
        OkHttpUtil.okHttpPost(HttpURL.PHP_GET_ORDERINFO, "", list, new OkHttpRequestCall() {

            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                Log.d("okHttpPost;orderinfo", response);
                OkHttpResponse okHttpResponse = JsonUtil.toJavaBean(response, OkHttpResponse.class);
                // View changes and dialogs below are posted with runOnUiThread rather than made
                // directly from this callback.
                if (Integer.valueOf(okHttpResponse.code) == 200){

                    final QueryRecord queryRecord = JsonUtil.toJavaBean(response, QueryRecord.class);
                    // These fields are what pay, the insert methods and the cancel callback read
                    // later, so they must be set before the button appears.
                    mData = queryRecord.data;
                    mQueryRecord = queryRecord;
                    memberId = String.valueOf(queryRecord.data.memberid);
                    orderId = String.valueOf(queryRecord.data.orderid);
                    if (200 == queryRecord.code) {
                        setLogo(queryRecord);
                        // Cached in hundredths, the same raw unit as totalmoney.
                        BaseCache.setDiscountMoney(queryRecord.data.totalmoney);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                button.setVisibility(View.VISIBLE);
                                mMoneyTextView.setText(getString(R.string.repayment_money_, String.valueOf
                                        (Double.valueOf(queryRecord.data.totalmoney) / 100)));
                                mNameTextView.setText(queryRecord.data.storename);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(okHttpResponse.message);
                            }
                        });
                    }
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(okHttpResponse.message);
                        }
                    });
                }

            }

            // On failure only the progress dialog closes; the button stays hidden, so the screen
            // cannot pay.
            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                Log.d("okHttpPost 22;", response);
            }
        });
    }


    /**
     * The password goes out only as its TextUtil.Md5 digest; order id, member id and pay type come
     * from the passed record and sn is the coupon chosen in the popup.
     */
    private void confirmPay(final String content, final QueryRecord queryRecord, final String sn) {
        showProgressDialog("正在支付");
        List<OkHttpParam> list = new ArrayList<>();
        final String orderid = queryRecord.data.orderid;
        list.add(new OkHttpParam("orderid", orderid));
        list.add(new OkHttpParam("memberid", String.valueOf(queryRecord.data.memberid)));
        String md5 = TextUtil.Md5(content);
        list.add(new OkHttpParam("paypassword", md5));
        list.add(new OkHttpParam("paytype", String.valueOf(queryRecord.data.paytype)));
        list.add(new OkHttpParam("coupon_sn", sn));
        OkHttpUtil.okHttpPost(HttpURL.PHP_COMMITE_PAY, "", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                Log.d("okHttpPost;confirmpay", response);
                dismissLoadingDialog();
                CertifitePayPwdBean okHttpResponse = JsonUtil.toJavaBean(response, CertifitePayPwdBean.class);
                // On success, both local rows are written and the coupon updated before the
                // listener is notified, then the success screen opens with the amount divided by
                // 100 and this one finishes.
                if (Integer.valueOf(okHttpResponse.code) == 200) {
                    String pay_time = okHttpResponse.data.pay_time;
                    insertIntoDB(pay_time);
                    insertIntoFormDetailDB(pay_time);
                    DBUtil.updataDiscountInfo(SurePayActivity.this, sn);
                    if (null != mIQuery) {
                        mIQuery.query(true);
                    }
                    PaySuccessActivity.launch(SurePayActivity.this, String.valueOf
                            (Double.valueOf(queryRecord.data.totalmoney) / 100));
                    finish();
                } else if (100602 == okHttpResponse.code) {
                    showPassPop(mQueryRecord);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(okHttpResponse.message);
                        }
                    });
                }

            }

            @Override
            public void onRequestFail(String response) {
                // A failed request only closes the progress dialog, leaving the screen open for
                // another attempt.
                dismissLoadingDialog();
                Log.d("okHttpPost 22;", response);
            }
        });

    }

    /**
     * Takes the order from mData on the "1" path and from mQueryRecord otherwise, writing nothing
     * if that source or pay_time is null. Year and month come from the device clock at save time,
     * while date and time come from pay_time.
     */
    private void insertIntoFormDetailDB(String pay_time) {
        FormDetailInfo form = new FormDetailInfo();
        if (TextUtils.equals(zbType, "1")) {
            if (null != pay_time && null != mData) {
                form.setForm_detail_id("1");
                form.setOrder_sn(mData.orderid);
                form.setStore("" + mData.store);
                form.setStore_name(mData.storename);
                form.setTotal_money("" + mData.totalmoney);
                form.setYear("" + Calendar.getInstance().get(Calendar.YEAR));
                // Calendar months start at 0, so March gives 2 + 1 = 3, stored as "03"; October
                // gives 10, stored unpadded.
                if (Calendar.getInstance().get(Calendar.MONTH) + 1 > 9) {
                    form.setMonth("" + (Calendar.getInstance().get(Calendar.MONTH) + 1));
                } else {
                    form.setMonth("0" + (Calendar.getInstance().get(Calendar.MONTH) + 1));
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // pay_time is taken as seconds; appending "000" turns it into milliseconds, so
                // "1500000000" becomes 1500000000000. The formatted text is split at its one space
                // into date and time parts.
                Date date = new Date(Long.valueOf(pay_time + "000"));
                String[] array = sdf.format(date).split(" ");
                form.setTransaction_date(array[0]);
                form.setTransaction_time(array[1]);
                DBUtil.insertFormDetail(this, form);
            }
        } else {
            if (null != pay_time && null != mQueryRecord) {
                form.setForm_detail_id("1");
                form.setOrder_sn(mQueryRecord.data.orderid);
                form.setStore("" + mQueryRecord.data.store);
                form.setStore_name(mQueryRecord.data.storename);
                form.setTotal_money("" + mQueryRecord.data.totalmoney);
                form.setYear("" + Calendar.getInstance().get(Calendar.YEAR));
                if (Calendar.getInstance().get(Calendar.MONTH) + 1 > 9) {
                    form.setMonth("" + (Calendar.getInstance().get(Calendar.MONTH) + 1));
                } else {
                    form.setMonth("0" + (Calendar.getInstance().get(Calendar.MONTH) + 1));
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(Long.valueOf(pay_time + "000"));
                String[] array = sdf.format(date).split(" ");
                form.setTransaction_date(array[0]);
                form.setTransaction_time(array[1]);

                DBUtil.insertFormDetail(this, form);
            }
        }
    }

    /**
     * Builds the payment record from the same source as insertIntoFormDetailDB; paystyle is 1 for
     * the scan path and 2 for a bundled order, so the two stay distinguishable in the table.
     */
    private void insertIntoDB(String pay_time) {
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        if (TextUtils.equals(zbType, "1")) {
            if (null != pay_time && null != mData) {
                payOrderInfo.setMemberid(String.valueOf(mData.memberid));
                payOrderInfo.setStore(mData.store);
                payOrderInfo.setCashier(String.valueOf(mData.cashier));
                payOrderInfo.setOrdersn(mData.orderid);
                payOrderInfo.setTransactionid(mData.transactionid);
                payOrderInfo.setStorename(mData.storename);
                payOrderInfo.setTotalmoney(mData.totalmoney);
                payOrderInfo.setOrdertitle(mData.ordertitle);
                payOrderInfo.setPaytype(mData.paytype);
                payOrderInfo.setPay_time(pay_time);
                payOrderInfo.setPaystyle(1);
                DBUtil.insertPayOrder(this, payOrderInfo);
            }
        } else {
            if (null != pay_time && null != mQueryRecord) {
                payOrderInfo.setMemberid(String.valueOf(mQueryRecord.data.memberid));
                payOrderInfo.setStore(mQueryRecord.data.store);
                payOrderInfo.setCashier(String.valueOf(mQueryRecord.data.cashier));
                payOrderInfo.setOrdersn(mQueryRecord.data.orderid);
                payOrderInfo.setTransactionid(mQueryRecord.data.transactionid);
                payOrderInfo.setStorename(mQueryRecord.data.storename);
                payOrderInfo.setTotalmoney(mQueryRecord.data.totalmoney);
                payOrderInfo.setOrdertitle(mQueryRecord.data.ordertitle);
                payOrderInfo.setPaytype(mQueryRecord.data.paytype);
                payOrderInfo.setPay_time(pay_time);
                payOrderInfo.setPaystyle(2);
                DBUtil.insertPayOrder(this, payOrderInfo);
            }
        }
    }


    /**
     * Any parsed reply finishes the screen, but only code 10000 notifies the listener; a failed
     * request just closes the progress dialog and keeps the screen.
     */
    private void cacleOrder(String order_id, String member_id) {
        List<OkHttpParam> paramList = new ArrayList<>();
        showProgressDialog("正在取消支付");
        paramList.add(new OkHttpParam("order_id", order_id));
        paramList.add(new OkHttpParam("member_id", member_id));
        OkHttpUtil.okHttpPost(HttpURL.PHP_CANCEL_ORDER, "", paramList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                OkHttpResponse okHttpResponse = JsonUtil.toJavaBean(success, OkHttpResponse.class);
                lg("okHttpResponse," + okHttpResponse);
                // 10000 is the only code here that notifies the listener.
                if (10000 == okHttpResponse.code) {
                    if (null != mIQuery) {
                        mIQuery.query(true);
                    }
                }
                finish();

            }

            @Override
            public void onRequestFail(String msg) {
                dismissLoadingDialog();
                lg("cacleOrder:" + msg);
            }
        });
    }

    /**
     * Called from the payment callback, so the toast and popup are posted to the UI thread; the
     * new popup calls confirmPay with the same record, so a retry can repeat until a different
     * reply arrives.
     */
    private void showPassPop(final QueryRecord queryData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast("支付密码错误，请重新输入");
                TextUtil.showPasswordPop(SurePayActivity.this, getString(R.string.repayment_money_, TextUtil
                                .getFormatMoney(String.valueOf(Double.valueOf(queryData.data.totalmoney) / 100))),
                        scanType, mContentView, String.valueOf(queryData.data.store), iQuery, new IPassPay() {
                            @Override
                            public void pay(String content, String money, String pSn) {
                                confirmPay(content, queryData, pSn);
                            }
                        });
            }
        });
    }

    /**
     * One-button dialog; either button finishes the activity and then dismisses the dialog, so any
     * error shown here ends the payment screen.
     */
    public void showErrorDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder().title("提示")
                .message(msg).leftText("确定").rightText("").isCacel(true);
        // isOnly marks the dialog as having a single button, matching the empty right text.
        builder.isOnly(true);
        final CustomDialog customDialog = builder.build(SurePayActivity.this);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                finish();
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                finish();
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }
}
