/*
 * Collects a payment amount on a screen where the cashier types only through an on-screen numeric
 * keypad, because the system keyboard is suppressed. Submitting hands the amount to
 * ScanCodePaymentV2Activity as a member-card payment and closes this screen. onCreate builds the
 * views and helpers and loads the key click sounds on a background thread. onClick edits the
 * amount text for each key, with trimZero dropping a redundant leading zero. The decimal-point key
 * is disabled while the text holds a ".". The soundID map also serves as the lock shared by
 * initSP, playSound and onDestroy.
 */
package com.zalteren.supermarry.supermarry.payment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.payment.bean.DealBeanVersionTwo;
import com.zalteren.supermarry.supermarry.payment.bean.DealExceptionBean;
import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;
import com.zalteren.supermarry.supermarry.payment.utils.DealOperUtilTwo;
import com.zalteren.supermarry.supermarry.payment.utils.ExDataOperUtil;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 输入金额后的操作
 */
public class InputSumActivity extends Activity implements View.OnClickListener {
    //结束界面的标识
    public static final String ISALLBACK = "isallback";
    /**
     * Holds the same string as the "money" extra key that onClick writes literally when starting
     * the next screen.
     */
    public static final String MONEY = "money";
    private TextView btn_sumbit;//下一步
    private EditText et_input_amount;
    private RelativeLayout ll_zhudong;
    private RelativeLayout ll_beidong;
    private RelativeLayout rl_sigle_refund;
    private RelativeLayout rl_all_refund;
    private View v_pwd;
    private TextView tv_pwd;
    private View v_beisao;
    private LinearLayout ll_cancel;
    private LinearLayout ll_cancelid;

    private TextView tv_sure_tip_tye, tv_cancel_tye;

    private String order_sn;
    private TransparentDialog payTipDialog;
    private TransparentDialog transparentDialog;
    private TransparentDialog refundDialog;
    private LinearLayout keyboard;
    private RelativeLayout rl_layout;
    private LinearLayout pay_keyboard_del;
    private LinearLayout pay_keyboard_return;
    private TextView
            pay_keyboard_zero,
            pay_keyboard_one,
            pay_keyboard_two,
            pay_keyboard_three,
            pay_keyboard_four,
            pay_keyboard_five,
            pay_keyboard_sex,
            pay_keyboard_seven,
            pay_keyboard_eight,
            pay_keyboard_nine,
            pay_keyboard_circle;
    private TextView tv_pay_tip_num;
    private TextView tv_zhu_dong;
    private TextView tv_bei_dong;
    private TextView tv_cancelid;

    private DecimalFormat df = new DecimalFormat("#.00");
    /**
     * When true, delete removes the character before the cursor instead of the last character; the
     * delete branch resets it to false whenever the field becomes empty.
     */
    private boolean phoneTextCursor = false;
    private int resultCode = 10001;
    private String fromType;
    private String formWhere;
    DealBeanVersionTwo printBean;
    private DealOperUtilTwo dataOperUtil;
    private ExDataOperUtil exceptionDataOperUtil;
    private DealExceptionBean exceptionDealBean;
    private String referenceNo;
    private LoadingDialog loadingDialog;
    String payType;
    BasePay pay;
    String out_trade_no;
    String reason;
    /**
     * Created by initSP on a background thread and released in onDestroy, so it is null before
     * loading starts and after the screen is destroyed; every access runs under the soundID lock.
     */
    private SoundPool mSoundPool = null;
    /**
     * Maps keypad sound keys 1 to 14 to the sample ids returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<Integer, Integer>();//这里放声音的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_input_sum);
        //检查网络
        if (!SysCtlUtil.isNetworkConnected(this)) {
            SysCtlUtil.setNetworkMethod(this);
        }
        // 设置状态栏文字颜色及图标为深色(api23以上可用)
        //只针对23以上的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        exceptionDataOperUtil = new ExDataOperUtil(getBaseContext());
        exceptionDealBean = new DealExceptionBean();
        initView();
        dataOperUtil = new DealOperUtilTwo(getBaseContext());
        printBean = new DealBeanVersionTwo();
        loadingDialog = new LoadingDialog(this);
        // Loading runs off the UI thread so onCreate does not wait for it; until it finishes,
        // playSound finds no pool or id and stays silent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSP(InputSumActivity.this);
            }
        }).start();
        ImageView iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("会员卡支付");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放
        synchronized (soundID) {
            if (mSoundPool != null) {
                mSoundPool.release();
                mSoundPool = null;
            }
        }
        // If a dialog field is still null, isShowing throws; the catch prints the exception, the
        // remaining checks in the block are skipped, and onDestroy still returns normally.
        try {
            if (payTipDialog.isShowing()) {
                payTipDialog.cancel();
            }
            if (transparentDialog.isShowing()) {
                transparentDialog.cancel();
            }
            if (refundDialog.isShowing()) {
                refundDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("NewApi")
    private void initView() {
        btn_sumbit = (TextView) findViewById(R.id.btn_sumbit);
        btn_sumbit.setOnClickListener(this);
        et_input_amount = (EditText) findViewById(R.id.et_input_amount);
        et_input_amount.setHintTextColor(Color.BLACK);
        SysCtlUtil.setPricePoint(et_input_amount);
        //去掉收银机自带的金额输入软键盘
        et_input_amount.setInputType(InputType.TYPE_NULL);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        keyboard = (LinearLayout) findViewById(R.id.keyboard);
        pay_keyboard_del = (LinearLayout) findViewById(R.id.pay_keyboard_del);
        pay_keyboard_del.setOnClickListener(this);
        // A long press clears the whole amount and re-enables the decimal key. Returning false
        // leaves the event unconsumed, so the normal delete click can also run on the now-empty
        // text, where it plays its sound and removes nothing.
        pay_keyboard_del.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                et_input_amount.setText("");
                pay_keyboard_circle.setClickable(true);
                return false;
            }
        });
        pay_keyboard_return = (LinearLayout) findViewById(R.id.pay_keyboard_return);
        pay_keyboard_return.setOnClickListener(this);
        pay_keyboard_zero = (TextView) findViewById(R.id.pay_keyboard_zero);
        pay_keyboard_zero.setOnClickListener(this);
        pay_keyboard_one = (TextView) findViewById(R.id.pay_keyboard_one);
        pay_keyboard_one.setOnClickListener(this);
        pay_keyboard_two = (TextView) findViewById(R.id.pay_keyboard_two);
        pay_keyboard_two.setOnClickListener(this);
        pay_keyboard_three = (TextView) findViewById(R.id.pay_keyboard_three);
        pay_keyboard_three.setOnClickListener(this);
        pay_keyboard_four = (TextView) findViewById(R.id.pay_keyboard_four);
        pay_keyboard_four.setOnClickListener(this);
        pay_keyboard_five = (TextView) findViewById(R.id.pay_keyboard_five);
        pay_keyboard_five.setOnClickListener(this);
        pay_keyboard_sex = (TextView) findViewById(R.id.pay_keyboard_sex);
        pay_keyboard_sex.setOnClickListener(this);
        pay_keyboard_seven = (TextView) findViewById(R.id.pay_keyboard_seven);
        pay_keyboard_seven.setOnClickListener(this);
        pay_keyboard_eight = (TextView) findViewById(R.id.pay_keyboard_eight);
        pay_keyboard_eight.setOnClickListener(this);
        pay_keyboard_nine = (TextView) findViewById(R.id.pay_keyboard_nine);
        pay_keyboard_nine.setOnClickListener(this);
        pay_keyboard_circle = (TextView) findViewById(R.id.pay_keyboard_circle);
        pay_keyboard_circle.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sumbit:
                // Rejects an empty field or one that parses to zero: "0" and "0.00" both give 0
                // and are cleared with a toast. "5." parses as 5.0 and is accepted.
                if (et_input_amount.getText().toString().trim().equals("") || Double.parseDouble(et_input_amount.getText().toString().trim()) == 0) {
                    Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
                    et_input_amount.setText("");
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(InputSumActivity.this, ScanCodePaymentV2Activity.class);
                    // The untrimmed text goes out unchanged together with the fixed "会员卡" label
                    // and pay type "14". Calling finish afterwards keeps Back on the next screen
                    // from returning here.
                    String inputMoney = et_input_amount.getText().toString();
                    intent1.putExtra("money", inputMoney);
                    intent1.putExtra("paystr", "会员卡");
                    intent1.putExtra("payType","14");
                    startActivity(intent1);
                    finish();
                }
                break;
            case R.id.pay_keyboard_one:
                // Every digit key plays its own sound key (1 to 9, with zero using 10), appends
                // its digit and calls trimZero, so "0" followed by 7 becomes "7".
                playSound(1);
                et_input_amount.setText(et_input_amount.getText().toString() + "1");
                trimZero();
                break;
            case R.id.pay_keyboard_two:
                playSound(2);
                et_input_amount.setText(et_input_amount.getText().toString() + "2");
                trimZero();
                break;
            case R.id.pay_keyboard_three:
                playSound(3);
                et_input_amount.setText(et_input_amount.getText().toString() + "3");
                trimZero();
                break;
            case R.id.pay_keyboard_four:
                playSound(4);
                et_input_amount.setText(et_input_amount.getText().toString() + "4");
                trimZero();
                break;
            case R.id.pay_keyboard_five:
                playSound(5);
                et_input_amount.setText(et_input_amount.getText().toString() + "5");
                trimZero();
                break;
            case R.id.pay_keyboard_sex:
                playSound(6);
                et_input_amount.setText(et_input_amount.getText().toString() + "6");
                trimZero();
                break;
            case R.id.pay_keyboard_seven:
                playSound(7);
                et_input_amount.setText(et_input_amount.getText().toString() + "7");
                trimZero();
                break;
            case R.id.pay_keyboard_eight:
                playSound(8);
                et_input_amount.setText(et_input_amount.getText().toString() + "8");
                trimZero();
                break;
            case R.id.pay_keyboard_nine:
                playSound(9);
                et_input_amount.setText(et_input_amount.getText().toString() + "9");
                trimZero();
                break;
            case R.id.pay_keyboard_zero:
                playSound(10);
                et_input_amount.setText(et_input_amount.getText().toString() + "0");
                trimZero();
                break;
            case R.id.pay_keyboard_circle:
                playSound(11);
                // The loop always finds the dot that was just appended, so the key is disabled
                // after the first press. A second dot cannot be typed until delete removes the dot
                // or the field is cleared.
                et_input_amount.setText(et_input_amount.getText().toString() + ".");
                // 从末尾向前查找小数点，找到后禁用小数点键
                for (int i = et_input_amount.getText().toString().length() - 1; i >= 0; i--) {
                    char text = et_input_amount.getText().toString().charAt(i);
                    if ('.' == text) {
                        pay_keyboard_circle.setClickable(false);
                        break;
                    }
                }
                break;
            case R.id.pay_keyboard_del:
                playSound(12);
                // The buffer is built from the trimmed text, while the default index uses the
                // field length; keypad input contains no spaces, so the two lengths match.
                StringBuffer stringBuffer = new StringBuffer(et_input_amount.getText().toString().trim());
                int index;
                if (phoneTextCursor) {
                    //光标在要删除字符的前面
                    index = et_input_amount.getSelectionStart();
                    if (index > 0) {
                        stringBuffer = stringBuffer.delete(index - 1, index);
                    }
                } else {
                    //光标默认在最后面
                    index = et_input_amount.length();
                    if (index > 0) {
                        stringBuffer = stringBuffer.delete(index - 1, index);
                    }
                }
                // Example: for "12.5" the default index is 4, so characters 3 to 4 are removed,
                // leaving "12.", and the cursor is placed at 3.
                et_input_amount.setText(stringBuffer.toString());
                if (index > 0) {
                    Selection.setSelection(et_input_amount.getText(), index - 1);
                }
                if (et_input_amount.getText().toString().trim().length() <= 0) {
                    phoneTextCursor = false;
                }
                // Decimal-key availability is recomputed from what is left: deleting from "12.5"
                // leaves "12." and the key stays disabled, while deleting again leaves "12" and
                // re-enables it.
                pay_keyboard_circle.setClickable(!et_input_amount.getText().toString().contains("."));
                break;
            case R.id.pay_keyboard_return:
                // Clears the amount and re-enables the decimal key, the same effect as a long
                // press on delete.
                playSound(13);
                et_input_amount.setText("");
                pay_keyboard_circle.setClickable(true);
                break;
        }
    }

    /**
     * A key with no loaded id, or a pool that is not yet created or already released, produces no
     * sound. Otherwise the sample plays at full left and right volume, priority 0, no loop, normal
     * rate.
     */
    private void playSound(int key) {
        synchronized (soundID) {
            Integer id = soundID.get(key);
            if (mSoundPool != null && id != null) {
                mSoundPool.play(id, 1f, 1f, 0, 0, 1.0f);
            }
        }
    }

    /**
     * 去掉前面多于的0。
     */
    private void trimZero() {
        // Acts only on two-character text that starts with "0" and is not "0.": "05" becomes "5",
        // "00" becomes "0" and "0." is kept. Because every digit press collapses the text this
        // way, a longer run of leading zeros cannot build up.
        String strInput = et_input_amount.getText().toString();
        if (strInput.length() == 2 && "0".equals(strInput.substring(0, 1)) && !".".equals(strInput.substring(1, 2))) {
            et_input_amount.setText(strInput.substring(1, 2));
        }
    }

    /**
     * 界面touch
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are passed straight to the default Activity handling.
        return super.onTouchEvent(event);
    }

    /**
     * 是否最后一个字符为 小数点
     */
    private boolean isErrorMoney(String money) {
        // Example: "12." gives true, while "12.5" and "12" give false. Checking for a dot first
        // means an empty string returns false and never reaches substring with index -1.
        if (money.contains(".")) {
            return ".".equals(money.substring(money.length() - 1));
        }
        return false;
    }

    /**
     * 初始化按键的声音
     */
    private void initSP(Context context) {
        synchronized (soundID) {
        // Allows up to 5 streams at once on the system stream. The same raw sample is loaded under
        // all 14 keys, so every keypad key makes the same sound. SoundPool.load returns ids before
        // decoding finishes, so early key presses may be silent. playSound calls made while this
        // block holds the lock wait until it ends.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        for (int i = 1; i <= 14; i++) {
            soundID.put(i, mSoundPool.load(context, R.raw.an, 1));
        }
        }
    }

}
