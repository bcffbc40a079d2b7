/*
 * Runs one scan-to-pay sale: it reads the amount, wallet name and pay type from the Intent,
 * decodes a customer's payment code through a camera fragment, and checks the code's prefix
 * against the chosen wallet. After a live scan is accepted, it builds the order, starts a
 * 90-second countdown and launches a background thread. That thread submits the bar-code payment,
 * then polls the order status every three seconds. The poll thread and the UI share the volatile
 * threadExit flag and the isPaymentOver and isBarPayOver flags. The thread never touches views
 * directly; it posts message codes to mHandler, which closes dialogs and finishes on the main
 * thread. On success it uploads a transaction record on another thread and opens
 * PaySuccessActivity.
 */
package com.zalteren.supermarry.supermarry.payment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.home.view.PaySuccessActivity;
import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.payment.JBackend.JBackendMethods;
import com.zalteren.supermarry.supermarry.payment.JBackend.jbean.JPostRecordBeanV2;
import com.zalteren.supermarry.supermarry.payment.PayFactory;
import com.zalteren.supermarry.supermarry.payment.bean.DealBeanVersionTwo;
import com.zalteren.supermarry.supermarry.payment.bean.OrderInfo;
import com.zalteren.supermarry.supermarry.payment.bean.ResponseInfo;
import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;
import com.zalteren.supermarry.supermarry.payment.utils.DealOperUtilTwo;
import com.zalteren.supermarry.supermarry.payment.utils.ExDataOperUtil;
import com.zalteren.supermarry.supermarry.utils.myzxing.CaptureFragment;
import com.zalteren.supermarry.supermarry.utils.myzxing.CodeUtils;
import com.zalteren.supermarry.supermarry.utils.myzxing.InactivityTimer;
import com.zalteren.supermarry.supermarry.utils.other.BeepManager;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 利用Zxing捕捉二维码
 */
public class ScanCodePaymentV2Activity extends BaseActivity implements View.OnClickListener {
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * These are the "what" codes handled by mHandler. The poll thread, the countdown and the click
     * handlers post them so that dialog and finish work always runs on the main thread.
     */
    private final int NET_ERROR = 3;             // 网络错误
    private final int SHOWMESSAGE = 4;           //显示提示信息
    private final int SHOW_TIMEOUT_DIALOG = 6;   //超时dialog
    private final int SHOW_SETNETWORL_DIALOG = 7; //显示网络设置
    private final int FINISHACTIVITY = 8;        //关闭当前activity
    private CaptureFragment captureFragment;
    /**
     * Set only when a live scan passes the wallet check, and never cleared. Together with
     * isPaymentOver and isBarPayOver it decides what the back button does.
     */
    private boolean isScanned = false;
    /**
     * Set by paySuccess and by the network-settings button. Either one ends the poll loop and lets
     * the back button finish the screen directly.
     */
    private boolean isPaymentOver = false;                 // 交易是否完成
    /**
     * False while the blocking GetBarPay call runs and true once polling starts. The back button
     * offers to cancel the order only when it is true.
     */
    private boolean isBarPayOver = false;                 // 支付发起是否完成
    private int queryNum = 0;                               // 查询次数
    private ImageButton imageButton_back;
    private LinearLayout ll_payment_change;                // 切换支付方式
    private TextView tv_payment_instructions;              // 支付说明
    private TextView tv_payment_money;
    private TextView tv_scan_code_pay_title;               //主标题
    private String paymentCode;
    private String out_trade_no;                           // 商户订单号
    private String money;
    private String showMsg = "";
    private OrderInfo orderInfo;
    private BasePay superPay;
    private String payName;
    private String payType;
    private Feedback<ResponseInfo> feedback = new Feedback<>();
    private TransparentDialog closeOrderDialog;
    private TransparentDialog setNetworkDialog;
    private TransparentDialog todealDialog;
    private TransparentDialog timeOutDialog;
    /**
     * Written on the main thread and read by the poll thread on every pass. Setting it to true is
     * how every exit path stops the loop, since the thread is never interrupted.
     */
    private volatile boolean threadExit = false;
    private CountDownTimer timer;
    private LinearLayout ll_sure;           //超时确定
    private RelativeLayout rl_time;         //时间
    private WebView giv_loading;        //超时取消gif
    private TextView tv_time;
    private TextView tv_cancel, tv_sure;
    private TextView tv_msg;
    TextView tv_sure_tip_tye;
    /**
     * Countdown length in milliseconds, which is 90 seconds, ticked once per second by the
     * CountDownTimer built in onCreate.
     */
    private int time = 90000;
    /**
     * These three ids are copied from the successful query result in the poll loop, then used by
     * paySuccess to fill the uploaded transaction record.
     */
    private String orderId = "";
    private String transactionId = "";
    private String transactionId1 = "";
    private DealOperUtilTwo dealOperUtilTwo;
    private ExDataOperUtil exDataOperUtil;
    private DealBeanVersionTwo dealBeanVersionTwo;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. Messages sent here from the poll thread therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // A network failure from the payment call stops polling, dismisses all four
                // dialogs, cancels the countdown, shows a toast and finishes.
                case NET_ERROR:
                    threadExit = true;
                    closeOrderDialog.dismiss();
                    setNetworkDialog.dismiss();
                    todealDialog.dismiss();
                    timeOutDialog.dismiss();
                    timer.cancel();
                    Toast.makeText(ScanCodePaymentV2Activity.this, "访问服务器失败，请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Shows whatever showMsg holds. Senders must assign showMsg before posting this
                // code, as the scan callback and the poll loop both do.
                case SHOWMESSAGE:
                    closeOrderDialog.dismiss();
                    setNetworkDialog.dismiss();
                    todealDialog.dismiss();
                    timeOutDialog.dismiss();
                    timer.cancel();
                    showDialog("提示", showMsg, "确定", "", false, true, new CustomDialog.onClickRateDialog() {
                        @Override
                        public void onClickLeft() {
                            threadExit = true;
                            dismissCustomDialog();
                            finish();
                        }

                        @Override
                        public void onClickRight() {
                            threadExit = true;
                            dismissCustomDialog();
                            finish();
                        }
                    });
                    break;

                // The timer has already run out when this arrives. Either dialog button still
                // cancels it, stops polling and finishes.
                case SHOW_TIMEOUT_DIALOG:
                    closeOrderDialog.dismiss();
                    setNetworkDialog.dismiss();
                    todealDialog.dismiss();
                    timeOutDialog.dismiss();
                    showDialog("提示", "交易超时，正在取消，请重新交易！", "确定", "", false, true, new CustomDialog.onClickRateDialog() {
                        @Override
                        public void onClickLeft() {
                            threadExit = true;
                            timer.cancel();
                            dismissCustomDialog();
                            finish();
                        }

                        @Override
                        public void onClickRight() {
                            threadExit = true;
                            timer.cancel();
                            dismissCustomDialog();
                            finish();
                        }
                    });
                    break;
                // This case only shows the network dialog. It neither sets threadExit nor cancels
                // the timer, so polling and the countdown keep going.
                case SHOW_SETNETWORL_DIALOG:
                    timeOutDialog.dismiss();
                    closeOrderDialog.dismiss();
                    todealDialog.dismiss();
                    setNetworkDialog.show();
                    break;

                case FINISHACTIVITY:
                    threadExit = true;
                    closeOrderDialog.dismiss();
                    setNetworkDialog.dismiss();
                    todealDialog.dismiss();
                    timeOutDialog.dismiss();
                    timer.cancel();
                    finish();
                    break;
            }
        }
    };

    /**
     * 处理扫描结果
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        // Called with the decoded text. A null bitmap means the result did not come from the live
        // camera, and then nothing happens except the beep and the inactivity reset.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            beepManager.playBeepSoundAndVibrate();
            inactivityTimer.onActivity();
            boolean fromLiveScan = (mBitmap != null);
            String resultString = result;
            if (fromLiveScan) {
                isScanned = true;
                paymentCode = resultString;
                //判断是支付宝还是微信
                if (payName.equals("支付宝")) {
                    // checkPaymentCode returns an empty string for an unknown prefix, so such a
                    // code also fails the check. For example, with payName "支付宝", a code starting
                    // with "13" maps to "微信" and gets rejected with the prompt.
                    if (!payName.equals(checkPaymentCode(paymentCode))) {
                        threadExit = true;
                        showMsg = "请扫描支付宝付款码";
                        mHandler.sendEmptyMessage(SHOWMESSAGE);
                        return;
                    }
                } else if (payName.equals("微信")) {
                    if (!payName.equals(checkPaymentCode(paymentCode))) {
                        threadExit = true;
                        showMsg = "请扫描微信付款码";
                        mHandler.sendEmptyMessage(SHOWMESSAGE);
                        return;
                    }
                }
                // If PayFactory has no object for payName, only an error dialog appears. No timer
                // starts and no thread runs.
                superPay = PayFactory.getPay(payName);      // 根据传过来的支付名称创建对应的支付对象
                if (superPay == null) {
                    showDialog("系统错误，无法识别二维码");
                    return;
                }
                superPay.initConfigure(ScanCodePaymentV2Activity.this);
                // The order number is store_id padded with zeros to seven digits, followed by
                // SysCtlUtil's date-time string, payType and getFour(). For example, store_id "42"
                // gives a number starting with "0000042". A store_id that is not numeric makes
                // Integer.parseInt throw here.
                out_trade_no = String.format("%07d", Integer.parseInt(TextUtil.getString(ScanCodePaymentV2Activity.this, "store_id"))) + SysCtlUtil.getCurrentDateTime() + payType + SysCtlUtil.getFour();
                Log.i("java", "收款被扫out_trade_no" + out_trade_no);
                //获取order_sn
                String order_sn = String.format("%07d", Integer.parseInt(TextUtil.getString(ScanCodePaymentV2Activity.this, "store_id"))) + SysCtlUtil.getCurrentDateTime() + payType + SysCtlUtil.getFour();
                orderInfo.setMoney(money);
                orderInfo.setOut_trade_no(out_trade_no);
                orderInfo.setOrder_sn(order_sn);
                orderInfo.setSubject("boss");
                orderInfo.setContext(ScanCodePaymentV2Activity.this);
                orderInfo.setPayStyle(1);
                //保存到数据库
                dealOperUtilTwo = new DealOperUtilTwo(ScanCodePaymentV2Activity.this);
                exDataOperUtil = new ExDataOperUtil(ScanCodePaymentV2Activity.this);
                exDataOperUtil.updateExOrder(out_trade_no, "order_sn", order_sn);
                //开始计时
                timer.start();
                // The dialog is shown only while the activity is not finishing, and never twice.
                if (!isFinishing()) {
                    if (!timeOutDialog.isShowing()) {
                        timeOutDialog.show();
                    }
                }
                // The thread reads paymentCode, out_trade_no, money and superPay, which are all
                // assigned above, so this call must stay last.
                threadGetPay.start();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        //保持屏幕一直亮着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This must come before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.capture);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this, R.raw.beep);
        orderInfo = new OrderInfo();

        dealOperUtilTwo = new DealOperUtilTwo(this);             //数据库工具
        exDataOperUtil = new ExDataOperUtil(this);
        imageButton_back = (ImageButton) findViewById(R.id.capture_imageview_back);
        imageButton_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Once a scan has started a sale that is not finished, leaving is only allowed
                // through the close-order dialog, and only after the payment call has returned.
                // Before that, the button just shows a wait toast.
                if (isScanned && !isPaymentOver) {
                    if (isBarPayOver) {
                        closeOrderDialog.show();
                    } else {
                        Toast.makeText(ScanCodePaymentV2Activity.this, "正在处理支付，请稍等", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Before a scan, or after completion, the button stops any polling and
                    // finishes through the handler.
                    threadExit = true;
                    mHandler.sendEmptyMessage(FINISHACTIVITY);
                }
            }
        });

        /**
         * 替换fragment，整合zxing
         */
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // Scan results reach analyzeCallback, which drives the rest of the sale.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

        // The dialogs are created before the init methods below, which set their views and click
        // listeners.
        setNetworkDialog = new TransparentDialog(this, 0.99f, Gravity.CENTER);
        todealDialog = new TransparentDialog(this, 0.99f, Gravity.CENTER);

        //注册超时dialog
        timeOutDialog = new TransparentDialog(this, 0.99f, Gravity.CENTER);
        //创建关闭交易提示dialog
        initCloseOrderDialog();
        //注册设置网络窗口
        initNetworkDialog(getBaseContext());
        //初始化异常订单
        initDealDialog(getBaseContext());
        //初始化超时
        initTimeOutDialog(getBaseContext());
        // The Intent must carry extras containing "money", and "paystr" must be non-null, because
        // payName.equals is called on it right below and in the scan callback.
        money = this.getIntent().getExtras().getString("money");         // 接收传递过来的收款的值
        payName = getIntent().getStringExtra("paystr");
        payType = getIntent().getStringExtra("payType");
        ll_payment_change = (LinearLayout) findViewById(R.id.ll_payment_change_sys);
        tv_payment_instructions = (TextView) findViewById(R.id.tv_payment_instructions_sys);
        ll_payment_change.setOnClickListener(this);
        tv_payment_instructions.setOnClickListener(this);
        // The switch-method bar and the instructions link are shown only for these two wallet
        // names. Otherwise they stay INVISIBLE and still take up their space.
        if (payName.equals("支付宝") || payName.equals("微信")) {                      //判断是微信还是支付宝显示底部提示栏
            ll_payment_change.setVisibility(View.VISIBLE);
            tv_payment_instructions.setVisibility(View.VISIBLE);
        } else {
            ll_payment_change.setVisibility(View.INVISIBLE);
            tv_payment_instructions.setVisibility(View.INVISIBLE);
        }
        tv_payment_money = (TextView) findViewById(R.id.tv_payment_money_sys);
        tv_payment_money.setText(money);
        tv_scan_code_pay_title = (TextView) findViewById(R.id.tv_scan_code_pay_title);
        tv_scan_code_pay_title.setText(payName + "付款");

        //计时器
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so 45600 ms left shows as "45".
                tv_time.setText(String.valueOf(l / 1000));
            }

            @Override
            public void onFinish() {
                // The timeout acts only if the sale is unpaid and polling has not already been
                // stopped. Setting threadExit first makes the loop end before the timeout dialog
                // appears.
                if (!isPaymentOver && !threadExit) {
                    threadExit = true;
                    if (isScanned) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }).start();
                    }
                    mHandler.sendEmptyMessage(SHOW_TIMEOUT_DIALOG);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        beepManager.updatePrefs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // BeepManager is closed on pause and its preferences are reloaded on resume, keeping it
        // tied to the visible lifecycle.
        beepManager.close();
    }

    @Override
    protected void onDestroy() {
        // InactivityTimer is shut down before super.onDestroy.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 启动线程查询支付是否成功
     */
    private Thread threadGetPay = new Thread(new Runnable() {

        // Flow: it fills the order, makes one blocking GetBarPay call, then loops by querying,
        // checking the result and sleeping three seconds. The loop ends on success, on a cancel or
        // refund code, on a network error, or when threadExit or isPaymentOver becomes true.
        @Override
        public void run() {
            orderInfo.setAuthCode(paymentCode);
            orderInfo.setOut_trade_no(out_trade_no);                 // 商户的订单号
            orderInfo.setMoney(money);
            orderInfo.setSubject("boss");
            Log.v("收款信息", "金额" + orderInfo.getMoney());
            // While GetBarPay blocks, isBarPayOver stays false, so the back button only shows the
            // wait toast.
            isBarPayOver = false;
            feedback = superPay.GetBarPay(orderInfo);
            Log.i("dragon", orderInfo.toString() + "    " + feedback.toString());
            // The flags are checked once per pass, so a stop request takes effect after the
            // current query and sleep finish.
            while (!threadExit && !isPaymentOver) {
                isBarPayOver = true;
                // feedback is replaced by each QueryOrder result, so this message check applies to
                // the last query as well as to the first payment call.
                if ("网络访问异常".equals(feedback.getMessage())) {
                    mHandler.sendEmptyMessage(NET_ERROR);
                    break;
                }
                // Being offline only shows the settings dialog. The query below is still
                // attempted.
                if (!SysCtlUtil.isNetworkConnected(ScanCodePaymentV2Activity.this)) {
                    Message msg = new Message();
                    msg.what = SHOW_SETNETWORL_DIALOG;
                    mHandler.sendMessage(msg);
                }
                feedback = superPay.QueryOrder(orderInfo);
                // Success needs status 1 and code 1 and a loop that was not stopped meanwhile. A
                // result arriving after a timeout or a cancel is therefore not reported as paid.
                if (feedback.getStatus() == 1 && feedback.getCode() == 1 && !threadExit) {
                    orderId = feedback.getData().getOut_trade_no();
                    transactionId = feedback.getData().getOrder_sn();
                    transactionId1 = feedback.getData().getTransactionId();
                    paySuccess();
                    return;
                } else if (feedback.getStatus() == 0 && feedback.getCode() == 100509) {
                    Message msg = new Message();
                    msg.what = SHOWMESSAGE;
                    showMsg = "订单已取消\n";
                    mHandler.sendMessage(msg);
                    break;
                } else if (feedback.getStatus() == 0 && feedback.getCode() == 100406) {          //有退款返回错误信息
                    Message msg = new Message();
                    msg.what = SHOWMESSAGE;
                    showMsg = feedback.getMessage() + "\n";
                    mHandler.sendMessage(msg);
                    break;
                } else {
                    if (!SysCtlUtil.isNetworkConnected(ScanCodePaymentV2Activity.this)) {
                        Message msg = new Message();
                        msg.what = SHOW_SETNETWORL_DIALOG;
                        mHandler.sendMessage(msg);
                    }
                }
                // With a three-second pause and the 90-second countdown, there are at most about
                // 30 queries before the timeout stops the loop.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * 支付成功
     */
    private void paySuccess() {
        // Runs on the poll thread. The feedback read here is the successful query result.
        Log.v("payName", payName);
        // Stores the provider's order_sn against this sale's out_trade_no in the exception record.
        exDataOperUtil.updateExOrder(out_trade_no, "order_sn", feedback.getData().getOrder_sn());
        //上传交易记录
        isPaymentOver = true;
        // The upload runs on its own thread, so finishing the screen and opening the success page
        // do not wait for the network.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JPostRecordBeanV2 jPostRecordBeanV2 = new JPostRecordBeanV2();
                jPostRecordBeanV2.setOrder_sn(orderId);
                // money must convert to a whole-number string, because Integer.parseInt throws on
                // anything else.
                jPostRecordBeanV2.setTotal_money(Integer.parseInt(SysCtlUtil.convertToPenny(money)));
                jPostRecordBeanV2.setStore(TextUtil.getSharedPreferencesString("store_id"));
                jPostRecordBeanV2.setOld_cashier(TextUtil.getSharedPreferencesString("store_id"));
                jPostRecordBeanV2.setTransaction_time(System.currentTimeMillis());
                jPostRecordBeanV2.setTrade_status(2);
                jPostRecordBeanV2.setOrder_type(0);
                jPostRecordBeanV2.setStore_name(TextUtil.getSharedPreferencesString("store_name"));
                List<JPostRecordBeanV2.TransactionRecordBean> transactionRecordBeanList = new ArrayList<>();
                JPostRecordBeanV2.TransactionRecordBean transactionRecordBean = new JPostRecordBeanV2.TransactionRecordBean();
                transactionRecordBean.setTransaction_order_sn(out_trade_no);
                transactionRecordBean.setTotal_money(Integer.parseInt(SysCtlUtil.convertToPenny(money)));
                transactionRecordBean.setPay_froms(6);
                transactionRecordBean.setPay_status(1);
                // payType from the Intent must be numeric for this parse to succeed.
                transactionRecordBean.setPay_type(Integer.parseInt(payType));
                transactionRecordBean.setTransaction_id(transactionId);
                transactionRecordBean.setTransaction_id_1(transactionId1);
                transactionRecordBean.setSales_man_id("0");
                transactionRecordBean.setPay_time(System.currentTimeMillis());
                transactionRecordBeanList.add(transactionRecordBean);
                jPostRecordBeanV2.setTransaction_record_list(transactionRecordBeanList);
                JBackendMethods.uploadTransaction(jPostRecordBeanV2);
            }
        });
        thread.start();

        // Polling is already returning, but threadExit also makes a pending onFinish do nothing.
        // FINISHACTIVITY then closes the dialogs and cancels the timer on the main thread.
        threadExit = true;
        mHandler.sendEmptyMessage(FINISHACTIVITY);
        PaySuccessActivity.launch(this, orderInfo.getMoney());
    }

    /**
     * 根据付款码判断是什么支付
     *
     * @param paymentCode 付款码
     * @return 支付名称，无法识别时为空字符串
     */
    private String checkPaymentCode(String paymentCode) {
        // This local payType hides the field of the same name and holds the wallet name to return.
        String payType = "";
        // The code must have at least two characters, or substring throws. For example,
        // "281234..." has prefix "28", which maps to "支付宝".
        String prefixOfPaymentCode = paymentCode.substring(0, 2);
        switch (prefixOfPaymentCode) {
            case "28":
                payType = "支付宝";
                break;
            case "13":
                payType = "微信";
                break;
            case "91":
                payType = "QQ";
                break;
            case "18":
            case "62":
                payType = "京东";
                break;
            case "51":
            case "67":
            case "68":
                payType = "壹钱包";
                break;
            case "99":
                payType = "飞凡通";
                break;
            default:
                break;
        }
        return payType;
    }

    /**
     * 解析返回结果并在关闭交易对话框中显示
     */
    private void AnalysisStrResult(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getInt("status") == 0 && (json.getInt("code")) == 10000) {
                tv_msg.setText("优惠券使用成功");
                tv_cancel.setVisibility(View.GONE);
                Looper.prepare();
                closeOrderDialog.show();
                Looper.loop();                                     // 进入loop中的循环，查看消息队列
            } else {
                tv_msg.setText(json.getString("message"));
                tv_cancel.setVisibility(View.GONE);
                Looper.prepare();
                closeOrderDialog.show();
                Looper.loop();                                     // 进入loop中的循环，查看消息队列
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching method stops polling and the countdown, then reopens MainPayActivity with
            // the same money, paystr and payType extras before finishing.
            case R.id.ll_payment_change_sys:
                threadExit = true;
                closeOrderDialog.dismiss();
                setNetworkDialog.dismiss();
                todealDialog.dismiss();
                timeOutDialog.dismiss();
                timer.cancel();
                Intent it = new Intent();
                it.setClass(ScanCodePaymentV2Activity.this, MainPayActivity.class);
                it.putExtra("money", money);
                it.putExtra("paystr", payName);
                it.putExtra("payType",payType);
                startActivity(it);
                finish();
                break;
            case R.id.tv_payment_instructions_sys:
                final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
                View mDiglogView = View.inflate(this, R.layout.dialog_payment_instructions, null);
                // 设置样式
                ImageView img_payment_instructions = (ImageView) mDiglogView.findViewById(R.id.img_payment_instructions);
                // Any wallet name other than "支付宝" gets the weixin instruction image.
                if (payName.equals("支付宝")) {
                    img_payment_instructions.setImageResource(R.drawable.alipay_instructions);  // 支付宝用户手册
                } else {
                    img_payment_instructions.setImageResource(R.drawable.weixin_instructions);  // 微信用户手册
                }
                Button btn_payment_iknow = (Button) mDiglogView.findViewById(R.id.btn_payment_iknow);
                // 确定按键监听
                btn_payment_iknow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setContentView(mDiglogView);
                dialog.show();
                break;
            // tv_cancel and tv_sure live in the close-order dialog, whose views are wired to this
            // listener in initCloseOrderDialog.
            case R.id.tv_cancel:
                closeOrderDialog.cancel();
                break;
            // Confirming the close stops polling and the countdown. The cancel call runs on a
            // background thread, and only once a pay object and order number exist, which happens
            // after a scan.
            case R.id.tv_sure:
                threadExit = true;
                timer.cancel();
                closeOrderDialog.cancel();
                if (superPay != null && out_trade_no != null) {
                    orderInfo.setCancel_no(out_trade_no);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            superPay.CancelOrder(orderInfo);
                        }
                    }).start();
                }
                finish();
                break;

        }
    }

    /**
     * 根据网络状态显示提示框
     */
    protected void onRestart() {
        // When the user comes back, for example from system settings, it shows the network dialog
        // if still offline, or, once an order exists, the exception-order dialog.
        super.onRestart();
        if (!SysCtlUtil.isNetworkConnected(this)) {
            setNetworkDialog.show();
        } else if (out_trade_no != null) {
            todealDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The network dialog is shown only when Back is pressed while offline.
        if (keyCode == KeyEvent.KEYCODE_BACK && !SysCtlUtil.isNetworkConnected(this)) {
            setNetworkDialog.show();
        }
        // Returns false without calling super, so this override reports every key as not handled.
        return false;
    }

    //关闭交易dialog
    private void initCloseOrderDialog() {
        // The dialog cannot be dismissed by Back or an outside touch. It closes only through its
        // two buttons, which route to onClick.
        closeOrderDialog = new TransparentDialog(this, 0.99f, Gravity.CENTER);
        View v = LayoutInflater.from(this).inflate(R.layout.close_deal_dialog, null);
        tv_msg = (TextView) v.findViewById(R.id.close_tip);
        tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        Window window = closeOrderDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setGravity(Gravity.CENTER);
        closeOrderDialog.setCancelable(false);
        closeOrderDialog.setContentView(v);
    }

    //注册设置网络显示框
    private void initNetworkDialog(final Context context) {
        // Its only button opens system settings and closes the dialog. There is no other way out,
        // since setCancelable(false) is set below.
        setNetworkDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);      //dialog显示在应用在其他应用上面
        View v_paytip = LayoutInflater.from(context).inflate(R.layout.network_setting, null);
        tv_sure_tip_tye = (TextView) v_paytip.findViewById(R.id.tv_sure_tip_tye);                //设置网络
        tv_sure_tip_tye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNetworkDialog.cancel();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // The context passed in is the base context, not the activity, and starting an
                // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Marking the sale as over stops the poll loop and lets the back button finish
                // directly.
                isPaymentOver = true;
            }
        });
        setNetworkDialog.setCancelable(false);
        setNetworkDialog.setContentView(v_paytip);
    }

    //异常交易
    private void initDealDialog(final Context context) {
        // Reuses the network_setting layout with its own text. Its button removes the exception
        // record for out_trade_no, then opens the close-order dialog so the user can cancel the
        // order.
        todealDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);      //dialog显示在应用在其他应用上面
        View v_paytip = LayoutInflater.from(context).inflate(R.layout.network_setting, null);
        TextView tv_sure_tip_tye = (TextView) v_paytip.findViewById(R.id.tv_sure_tip_tye);
        TextView tv_pay_tip_num = (TextView) v_paytip.findViewById(R.id.tv_pay_tip_num);
        tv_sure_tip_tye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todealDialog.cancel();
                exDataOperUtil.deleteException(out_trade_no);
                closeOrderDialog.show();
            }
        });
        tv_pay_tip_num.setText("异常交易，请先撤销。");
        todealDialog.setCancelable(false);
        todealDialog.setContentView(v_paytip);
    }

    //注册超时显示框
    private void initTimeOutDialog(final Context context) {
        // Shown from the accepted scan until the sale ends. It holds the countdown text and a
        // loading animation, and its confirm area stops polling and finishes through the handler.
        timeOutDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);      //dialog显示在应用在其他应用上面
        View v_paytip = LayoutInflater.from(context).inflate(R.layout.timeout_dialog, null);
        ll_sure = (LinearLayout) v_paytip.findViewById(R.id.ll_sure);
        rl_time = (RelativeLayout) v_paytip.findViewById(R.id.rl_time);
        tv_time = (TextView) v_paytip.findViewById(R.id.tv_time);
        giv_loading = (WebView) v_paytip.findViewById(R.id.giv_loading);
        tv_msg = (TextView) v_paytip.findViewById(R.id.tv_msg);
        String gifFilePath = "file:///android_asset/loading.gif";
        String data = "<HTML><Div align=\"center\"  margin=\"0px\"><IMG src=\"" + gifFilePath + "\" margin=\"0px\"/></Div>";
        giv_loading.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The animation is an asset GIF wrapped in a small HTML page and loaded into the WebView.
        // Single-column layout keeps it from being laid out wider than the view.
        giv_loading.loadDataWithBaseURL(gifFilePath, data, "text/html", "utf-8", null);                     //显示加载动画
        rl_time.setVisibility(View.VISIBLE);
        ll_sure.setVisibility(View.VISIBLE);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOutDialog.cancel();
                threadExit = true;
                mHandler.sendEmptyMessage(FINISHACTIVITY);
            }
        });
        timeOutDialog.setCancelable(false);
        timeOutDialog.setContentView(v_paytip);
    }
}
