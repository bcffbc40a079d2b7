/*
 * Shows a payment QR code for an amount and one of two payment labels, then polls the order until
 * it is paid, expires or the screen is left. onCreate reads the intent extras in initView, builds
 * the order and picks a cached pay client in initData, and then payThread requests the code and
 * queries the order every three seconds on a worker thread. Worker threads touch the UI only by
 * posting messages to mHandler. The volatile flags isTimeout, ispayOver and hasClosed are shared
 * by the UI, the 90-second timer and the worker threads, and they end the polling loop. Leaving by
 * the close dialog, the timer or a change of method goes through closeOrder, which cancels, closes
 * or refunds the order and retries on failure.
 */
package com.zalteren.supermarry.supermarry.payment.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.payment.A_WZAlipay;
import com.zalteren.supermarry.supermarry.payment.A_WZWeixinpay;
import com.zalteren.supermarry.supermarry.payment.bean.OrderInfo;
import com.zalteren.supermarry.supermarry.payment.bean.ResponseInfo;
import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

/**
 * 二维码收款界面
 */
public class MainPayActivity extends BaseActivity implements OnClickListener {
    /**
     * Client chosen in initData from payStr. It stays null when payStr matches neither label, and
     * then onCreate never starts payThread.
     */
    private BasePay pay;
    /**
     * Taken from the "paystr" extra and compared with "支付宝" and "微信". It must not be null, because
     * equals is called on it directly.
     */
    private String payStr;
    private String money;
    /**
     * Text encoded into the QR image, taken from the data of the first successful GetQRCode
     * feedback.
     */
    private String ivCodeUrl;
    private ImageView iv_pay_code;
    private ImageView iv_back_black;
    private LinearLayout ll_payment_payover;
    private TextView tv_middle_pay;
    private Button btn_payment_payover_ok;
    /**
     * transparentDialog holds the close-order confirmation (tv_sure / tv_cancel).
     * transparentFinalDialog gets its content only in finalDialogShow.
     */
    private TransparentDialog transparentDialog, transparentFinalDialog;
    private TransparentDialog setNetworkDialog, todealDialog, promptDialog;
    private Feedback feedback;
    private TextView tv_sure, tv_cancel, tv_final_sure, tv_desc;
    /**
     * What codes for messages posted to mHandler from worker threads and the timer.
     */
    private static final int DISPLAY_QRCODE = 1;
    private static final int SHOW_ACCOUNT = 2;
    private static final int SHOW_FINAL_DIALOG = 3;
    private static final int SHOW_LOADING_DIALOG = 4;
    private static final int SHOW_SETNETWORL_DIALOG = 5;
    private static final int SHOW_TOAST = 6;
    private static final int PAY_OVER = 7;
    /**
     * These are volatile because the main thread, the timer and the close threads write them while
     * the polling thread reads them. Either isTimeout or ispayOver ends the polling loop.
     * hasClosed stops the paid panel from appearing once closeOrder has started.
     */
    private volatile boolean isTimeout = false;
    private volatile boolean ispayOver = false;
    private volatile boolean hasClosed = false;

    /**
     * Static, so a client is created and configured once, with the first activity that needs it,
     * and reused by later instances of this screen.
     */
    private static A_WZAlipay alipay;
    private static A_WZWeixinpay a_wxPay;

    private String order_sn, out_trade_no;
    private OrderInfo orderInfo;

    private ImageView img_barcode;
    private ImageView img_barcode_icon;
    private TextView tv_payment_money;
    private TextView tv_payment_paystr;
    private LinearLayout ll_payment_change;
    private LinearLayout ll_payment_pay;
    private TextView tv_payment_instructions;
    private String otherParams = "";
    private String payType;
    @SuppressLint("WrongConstant")
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after finish() are ignored, so a late result cannot touch a
            // screen that is closing.
            if (!isFinishing()) {
                switch (msg.what) {
                    case DISPLAY_QRCODE:
                        dismissLoadingDialog();
                        // Also hides the "请求中" prompt shown by payThread, once a code is
                        // available.
                        promptDialog.cancel();
                        ivCodeUrl = msg.obj.toString();
                        // Drawn at 270 by 270 pixels. The FIT_XY scale type set in initView
                        // stretches it to the view.
                        SysCtlUtil.createQRImage(ivCodeUrl, 270, 270,
                                iv_pay_code);
                        // The 90-second countdown starts only when a code is shown, so a failed
                        // code request never closes an order through the timer.
                        timerCountDown.start();
                        break;
                    case SHOW_FINAL_DIALOG:
                        dismissLoadingDialog();
                        // The confirmation dialog is cancelled first so that only the final dialog
                        // remains on screen.
                        transparentDialog.cancel();
                        finalDialogShow();
                        break;
                    case SHOW_LOADING_DIALOG:
                        showProgressDialog("努力加载中，请稍候...");
                        break;
                    case SHOW_SETNETWORL_DIALOG:
                        setNetworkDialog.show();
                        break;
                    case SHOW_TOAST:
                        // Shows fixed text and ignores the feedback message in msg.obj, then
                        // leaves the screen.
                        toast("获取二维码失败！");
                        finish();
                        break;
                    case PAY_OVER:
                        // Swaps the QR panel for the paid panel and disables the back arrow, so
                        // the close-order confirmation can no longer be opened from it.
                        ll_payment_pay.setVisibility(View.GONE);
                        ll_payment_payover.setVisibility(View.VISIBLE);
                        tv_middle_pay.setText(payStr + "支付款项已收入账户");
                        iv_back_black.setEnabled(false);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_payment_barcode);
        // When offline, SysCtlUtil.setNetworkMethod is called first. The setup below still
        // continues either way.
        if (!SysCtlUtil.isNetworkConnected(MainPayActivity.this)) {
            SysCtlUtil.setNetworkMethod(MainPayActivity.this);
        }
        // The order matters: initView reads payStr and money, which initData uses. initData
        // creates setNetworkDialog and promptDialog, which the two init dialog methods then
        // configure before payThread shows promptDialog.
        initView();
        initData();
        // The base context is used to inflate the dialog views and, in the network dialog, to
        // start the settings screen as a new task.
        initNetworkDialog(getBaseContext());
        initPromptDialog(getBaseContext());
        if (pay != null) {
            payThread();
        }
    }

    private void initData() {
        setNetworkDialog = new TransparentDialog(this, 0.99F, Gravity.CENTER);
        todealDialog = new TransparentDialog(this, 0.99F, Gravity.CENTER);
        promptDialog = new TransparentDialog(this, 0.99F, Gravity.CENTER);
        isTimeout = false;
        ispayOver = false;
        order_sn = getIntent().getStringExtra("order_sn");
        // With no "order_sn" extra, a number is built from the stored store_id, the current
        // date-time and SysCtlUtil.getFour(). The same value becomes out_trade_no, refund number
        // and cancel number for every later call.
        if (TextUtils.isEmpty(order_sn)) {
            order_sn = PreferenceOperator.getContent(this, "store_id") + SysCtlUtil.getCurrentDateTime() + SysCtlUtil.getFour();
        }
        out_trade_no = order_sn;
        // This payType is used only as an extra for ScanCodePaymentV2Activity when the payment
        // method is changed.
        payType=payStrTransformationPayType(payStr);
        if (payStr.equals("支付宝")) {
            if (alipay == null) {
                alipay = new A_WZAlipay();
                alipay.initConfigure(this);
            }
            pay = alipay;
        } else if (payStr.equals("微信")) {
            if (a_wxPay == null) {
                a_wxPay = new A_WZWeixinpay();
                a_wxPay.initConfigure(this);
            }
            pay = a_wxPay;
        }else{
            // An unknown label shows an error dialog and leaves pay null.
            showDialog("参数错误，请重试");
        }
        orderInfo = new OrderInfo();
        orderInfo.setMoney(money);
        orderInfo.setOut_trade_no(out_trade_no);
        orderInfo.setOrder_sn(order_sn);
        orderInfo.setSubject("boss");
        orderInfo.setContext(this);

        // The refund amount equals the full amount, so a refund issued from closeOrder covers the
        // whole payment.
        orderInfo.setRefund_amount(money);
        orderInfo.setRefund_no(out_trade_no);
        orderInfo.setCancel_no(out_trade_no);
        orderInfo.setPayStyle(0);

        feedback = new Feedback();
    }
    /**
     * Maps the label and the stored passageway setting to a type code. For 微信, "4" gives "17", "5"
     * gives "19", "1" or "2" gives "2", and anything else, including no stored value, gives "12".
     * For 支付宝 the same settings give "16", "18", "1" and "11". A label that matches neither case
     * returns null.
     */
    private String payStrTransformationPayType(String payStr){
        String payType = null;
        switch (payStr){
            case "微信":
                // The setting is read again for each comparison, and the conditional chain stops
                // at the first match.
                payType = "4".equals(PreferenceOperator.getContent(
                        this, BaseContans.WEIXINPAY_PASSAGEWAY)) ? "17"
                        : "5".equals(PreferenceOperator.getContent(
                        this, BaseContans.WEIXINPAY_PASSAGEWAY)) ? "19"
                        : "2".equals(PreferenceOperator.getContent(
                        this, BaseContans.WEIXINPAY_PASSAGEWAY)) ? "2"
                        : "1".equals(PreferenceOperator.getContent(
                        this, BaseContans.WEIXINPAY_PASSAGEWAY)) ? "2" : "12";
                break;
            case "支付宝":
                payType = "4".equals(PreferenceOperator.getContent(this,
                                BaseContans.ALIPAY_PASSAGEWAY)) ? "16"
                                : "5".equals(PreferenceOperator.getContent(
                                this, BaseContans.ALIPAY_PASSAGEWAY)) ? "18"
                                : "2".equals(PreferenceOperator.getContent(
                                this, BaseContans.ALIPAY_PASSAGEWAY)) ? "1"
                                : "1".equals(PreferenceOperator.getContent(
                                this, BaseContans.ALIPAY_PASSAGEWAY)) ? "1" : "11";
                break;
        }
        return payType;
    }
    @SuppressLint("WrongConstant")
    private void initView() {
        payStr = getIntent().getStringExtra("paystr");
        money = getIntent().getStringExtra("money");

        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);

        tv_desc = (TextView)findViewById(R.id.tv_desc);
        tv_desc.setText(payStr+"收款");

        img_barcode = (ImageView) findViewById(R.id.img_barcode);
        img_barcode_icon = (ImageView) findViewById(R.id.img_barcode_icon);
        // For a label that matches neither, the icon keeps whatever the layout sets.
        if (payStr.equals("支付宝")) {
            img_barcode_icon.setImageResource(R.drawable.alipay_square);
        } else if (payStr.equals("微信")) {
            img_barcode_icon.setImageResource(R.drawable.weixin_circle);
        }
        tv_payment_money = (TextView) findViewById(R.id.tv_payment_money);
        tv_payment_money.setText(money);
        tv_payment_paystr = (TextView) findViewById(R.id.tv_payment_paystr);
        tv_payment_paystr.setText(payStr);
        ll_payment_change = (LinearLayout) findViewById(R.id.ll_payment_change);
        ll_payment_change.setOnClickListener(this);
        tv_payment_instructions = (TextView) findViewById(R.id.tv_payment_instructions);
        tv_payment_instructions.setOnClickListener(this);

        // img_barcode and iv_pay_code refer to the same view, and the QR image is drawn into it.
        iv_pay_code = (ImageView) findViewById(R.id.img_barcode);
        iv_pay_code.setScaleType(ScaleType.FIT_XY);

        ll_payment_pay = (LinearLayout) findViewById(R.id.ll_payment_pay);
        ll_payment_pay.setVisibility(View.VISIBLE);
        ll_payment_payover = (LinearLayout) findViewById(R.id.ll_payment_payover);
        ll_payment_payover.setVisibility(View.GONE);
        tv_middle_pay = (TextView) findViewById(R.id.tv_middle_pay);
        btn_payment_payover_ok = (Button) findViewById(R.id.btn_payment_payover_ok);
        btn_payment_payover_ok.setOnClickListener(this);

        transparentDialog = new TransparentDialog(this, 0.99F, Gravity.CENTER);
        transparentFinalDialog = new TransparentDialog(this, 0.99F, Gravity.CENTER);
        View v = LayoutInflater.from(this).inflate(R.layout.close_deal_dialog,
                null);
        tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        // Alpha is set on the params object returned by getAttributes. Because the dialog is not
        // cancelable, only tv_sure or tv_cancel can dismiss it.
        Window window = transparentDialog.getWindow();
        // 设置透明度为1.0，不透明
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0F;
        window.setGravity(Gravity.CENTER);
        transparentDialog.setCancelable(false);
        transparentDialog.setContentView(v);
    }

    @SuppressLint("WrongConstant")
    private void payThread() {
        showProgressDialog("努力加载中，请稍后...");
        promptDialog.show();
        new Thread(new Runnable() {
            public void run() {
                // Blocking call, so it runs off the main thread. The result goes into the shared
                // feedback field.
                feedback = pay.GetQRCode(orderInfo);
                // A status other than 1 skips polling and goes to SHOW_TOAST, which finishes the
                // screen.
                if (feedback.getStatus() == 1) {
                    Message msg = new Message();
                    msg.what = DISPLAY_QRCODE;
                    msg.obj = feedback.getData();
                    mHandler.sendMessage(msg);
                    // 每3秒查询一次支付结果
                    while (true) {

                        // Checked before every query. The flags are set by closeOrder, the timer,
                        // onDestroy, the change of method, the network dialog or this loop itself,
                        // and the loop stops at its next pass.
                        if (ispayOver) {
                            break;
                        }
                        if (isTimeout) {
                            // 二维码已过期
                            break;

                        }

                        feedback = pay.QueryOrder(orderInfo);
                        // The order counts as paid only when both status and code are 1. Anything
                        // else keeps polling.
                        if (feedback.getStatus() == 1
                                && feedback.getCode() == 1) {

                            // ispayOver is set and the timer cancelled first, so the timer's
                            // onFinish cannot later close an order that has already been paid.
                            ispayOver = true;
                            timerCountDown.cancel();
                            // If closeOrder already started, the paid panel is not shown, although
                            // the loop still ends.
                            if (hasClosed) {
                                break;
                            }
                            Message msg7 = new Message();
                            msg7.what = PAY_OVER;
                            mHandler.sendMessage(msg7);

                            break;

                        } else {
                            if (!SysCtlUtil
                                    .isNetworkConnected(MainPayActivity.this)) {
                                // Losing the network ends polling after this pass and shows the
                                // network dialog. Queries do not resume later.
                                isTimeout = true;
                                Message msg4 = new Message();
                                msg4.what = SHOW_SETNETWORL_DIALOG;
                                mHandler.sendMessage(msg4);
                            }

                            // The data is cast to ResponseInfo. A null value or a different type
                            // throws, and the exception is printed and swallowed so that polling
                            // continues.
                            try {
                                if (!TextUtils
                                        .isEmpty(((ResponseInfo) feedback
                                                .getData()).getAccount())) {
                                    Message msg2 = new Message();
                                    msg2.what = SHOW_ACCOUNT;
                                    msg2.obj = ((ResponseInfo) feedback
                                            .getData()).getAccount();
                                    mHandler.sendMessage(msg2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        try {
                            // Three seconds between queries means at most about 30 queries (90 /
                            // 3) before the 90-second timer fires.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = feedback.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    // 关闭订单，失败时按剩余次数重试
    private void closeOrder(final int closeTimes) {
        // Delegates with the final dialog enabled, so it appears after success or after the last
        // failed attempt.
        closeOrder(closeTimes, true);
    }

    /**
     * Makes blocking pay calls and recurses on failure, so it runs on a worker thread from the
     * confirm button, the timer and the change of method.
     */
    private void closeOrder(final int closeTimes,
                            final boolean isPop_up_windows) {
        // When offline, this only shows the network dialog. The flags stay unchanged and no retry
        // happens.
        if (!SysCtlUtil.isNetworkConnected(MainPayActivity.this)) {
            Message message = new Message();
            message.what = SHOW_SETNETWORL_DIALOG;
            mHandler.sendMessage(message);
        } else {
            // The flags are set before the blocking calls so the polling loop stops at its next
            // check and, through hasClosed, never posts PAY_OVER.
            hasClosed = true;

            ispayOver = true;
            isTimeout = true;

            Message msg6 = new Message();
            msg6.what = SHOW_LOADING_DIALOG;
            mHandler.sendMessage(msg6);

            // Pay type "2" queries the order first. If it shows the order paid, it is refunded;
            // otherwise it is closed. Every other type is cancelled directly. All paths reuse
            // out_trade_no as refund and cancel number.
            // Local result, so the polling thread cannot overwrite it.
            Feedback feedback;
            // String.valueOf makes the comparison work whatever type getPayType returns.
            if ("2".equals(String.valueOf(pay.getPayType()))) {
                feedback = pay.QueryOrder(orderInfo);
                if (feedback.getStatus() == 1 && feedback.getCode() == 1) {
                    feedback = pay.GetRefund(orderInfo);
                } else {
                    feedback = pay.CloseOrder(orderInfo);
                }
            } else {
                feedback = pay.CancelOrder(orderInfo);
            }

            // Retries immediately by recursion, with no delay, re-checking the network each time.
            // A starting count of 3 gives up to four attempts (3, 2, 1, 0), and 2 gives three. The
            // value of isPop_up_windows is kept through the retries.
            if (feedback.getStatus() != 1 && closeTimes > 0) {
                if (isPop_up_windows) {
                    closeOrder(closeTimes - 1);
                } else {
                    closeOrder(closeTimes - 1, false);
                }
            } else if (isPop_up_windows) {
                Message msg5 = new Message();
                msg5.what = SHOW_FINAL_DIALOG;
                msg5.obj = feedback.getMessage();
                mHandler.sendMessage(msg5);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                // The back arrow opens the close confirmation instead of leaving directly.
                transparentDialog.show();
                break;
            case R.id.ll_payment_change:
                // Closes without the final dialog since this screen is replaced by the scan-code
                // screen; up to three attempts. closeOrder blocks, so it runs off the main thread.
                new Thread(new Runnable() {
                    public void run() {
                        closeOrder(2, false);//点击更换支付方式关闭订单
                    }
                }).start();
                // The next screen starts at once without waiting for the close thread, which keeps
                // running after this activity finishes.
                Intent it = new Intent();
                it.setClass(MainPayActivity.this, ScanCodePaymentV2Activity.class);
                it.putExtra("money", money);
                it.putExtra("paystr", payStr);
                it.putExtra("payType", payType);
                startActivity(it);
                // Ends polling immediately, before the close thread gets to set the same flags.
                isTimeout = true;
                ispayOver = true;
                transparentDialog.cancel();
                transparentFinalDialog.cancel();
                setNetworkDialog.cancel();
                todealDialog.cancel();
                dismissLoadingDialog();
                finish();
                break;
            case R.id.tv_payment_instructions:
                final Dialog dialog = new Dialog(MainPayActivity.this,
                        R.style.Dialog_Fullscreen);
                View view = View.inflate(MainPayActivity.this,
                        R.layout.dialog_payment_instructions, null);
                ImageView img_payment_instructions = (ImageView) view
                        .findViewById(R.id.img_payment_instructions);
                // 支付宝 gets its own instruction image. Any other label gets the other image.
                if (payStr.equals("支付宝")) {
                    img_payment_instructions
                            .setImageResource(R.drawable.alipay_instructions);
                } else {
                    img_payment_instructions
                            .setImageResource(R.drawable.weixin_instructions);
                }
                Button btn_payment_iknow = (Button) view
                        .findViewById(R.id.btn_payment_iknow);
                btn_payment_iknow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setContentView(view);
                dialog.show();

                break;
            case R.id.btn_payment_payover_ok:
                // Leaves after payment without closing the order. onDestroy repeats these cancels
                // and also stops the timer.
                transparentDialog.cancel();
                transparentFinalDialog.cancel();
                setNetworkDialog.cancel();
                todealDialog.cancel();
                dismissLoadingDialog();
                finish();

                break;
            case R.id.tv_cancel:// 继续支付
                transparentDialog.dismiss();
                break;
            case R.id.tv_sure:// 关闭订单
                // Closes the order in the background with up to four attempts, and then the final
                // dialog appears through SHOW_FINAL_DIALOG.
                new Thread(new Runnable() {
                    public void run() {
                        closeOrder(3);
                    }
                }).start();
                transparentDialog.dismiss();
                // Cancelling the timer stops its onFinish from starting a second close.
                timerCountDown.cancel();
                break;
            case R.id.tv_final_sure:// 关闭订单
                // Stops polling before leaving, and onDestroy sets the same flags again.
                isTimeout = true;
                ispayOver = true;
                transparentDialog.cancel();
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen, for example from settings, the network dialog is shown if
        // still offline, otherwise todealDialog.
        if (!SysCtlUtil.isNetworkConnected(MainPayActivity.this)) {
            setNetworkDialog.show();
        } else {
            todealDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The flags make the polling thread exit at its next check. Cancelling the timer stops
        // onFinish from closing an order after the screen is gone.
        isTimeout = true;
        ispayOver = true;
        timerCountDown.cancel();
        transparentDialog.cancel();
        transparentFinalDialog.cancel();
        setNetworkDialog.cancel();
        todealDialog.cancel();
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the network dialog when offline, otherwise the close confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SysCtlUtil.isNetworkConnected(MainPayActivity.this)) {
                setNetworkDialog.show();
            } else {
                transparentDialog.show();
            }
        }
        return false;
    }

    public void finalDialogShow() {
        // A new view is inflated on each call, and tv_final_sure is rebound to it.
        View v = LayoutInflater.from(this).inflate(
                R.layout.close_final_deal_dialog, null);
        tv_final_sure = (TextView) v.findViewById(R.id.tv_final_sure);
        tv_final_sure.setOnClickListener(this);
        Window window = transparentFinalDialog.getWindow();
        // 设置透明度为1.0，不透明
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0F;
        window.setGravity(Gravity.CENTER);

        transparentFinalDialog.setCancelable(false);
        transparentFinalDialog.setContentView(v);
        transparentFinalDialog.show();
    }

    // /////////////////////////////////////////////////////网络信号/////////////////////////////////////////////////////////////////////////

    private void initNetworkDialog(final Context context) {
        // The dialog window is set as a system alert type rather than a normal activity-attached
        // dialog window.
        setNetworkDialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        View v_paytip = LayoutInflater.from(context).inflate(
                R.layout.network_setting, null);
        TextView tv_sure_tip_tye = (TextView) v_paytip
                .findViewById(R.id.tv_sure_tip_tye);
        tv_sure_tip_tye.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setNetworkDialog.cancel();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // After sending the user to settings, polling is stopped.
                ispayOver = true;
            }
        });
        setNetworkDialog.setCancelable(true);
        setNetworkDialog.setContentView(v_paytip);
    }

    /**
     * Reuses the network_setting layout with the title hidden and the text replaced by a waiting
     * message. Its button only dismisses the prompt.
     */
    private void initPromptDialog(final Context context) {
        promptDialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        View v_paytip = LayoutInflater.from(context).inflate(
                R.layout.network_setting, null);
        TextView tv_title = (TextView) v_paytip.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.INVISIBLE);
        TextView tv_neutral = (TextView) v_paytip
                .findViewById(R.id.tv_pay_tip_num);
        tv_neutral.setText("正在请求，请等待…");
        TextView tv_sure_tip_tye = (TextView) v_paytip
                .findViewById(R.id.tv_sure_tip_tye);
        tv_sure_tip_tye.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                promptDialog.cancel();
            }
        });
        promptDialog.setCancelable(true);
        promptDialog.setContentView(v_paytip);
    }

    // 90秒未支付关闭订单
    private CountDownTimer timerCountDown = new CountDownTimer(90 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // onFinish runs on the main thread, so the blocking closeOrder gets its own thread
            // with up to four attempts.
            new Thread(new Runnable() {
                public void run() {
                    closeOrder(3);
                }
            }).start();
            // Set right after the thread starts so the polling loop stops even while closeOrder
            // waits on the network check.
            isTimeout = true;  // 二维码过期
        }
    };

}
