/*
 * A checkout screen where the cashier types an amount on an on-screen numeric keypad, then taps
 * one of two payment buttons to open MainPayActivity with the amount and a channel label. On
 * creation it asks the server for the store's payment configuration and copies the returned fields
 * into preferences, builds a SoundPool of key clicks, and wires each key to onClick. The amount
 * lives only as the EditText's text, which the keypad handlers rebuild on every press. The
 * decimal-point key's clickable flag is state shared by the point, delete, long-press clear,
 * format-error and resume paths. Pausing and then resuming clears the entry.
 */
package com.zalteren.supermarry.supermarry.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.payment.bean.GetStoreInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收款界面
 */


public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_payment_input;//金额输入框
    private ImageView iv_back_black;//返回键
    private TextView tv_desc;
    private RelativeLayout rl_layout;
    private LinearLayout keyboard;
    private LinearLayout pay_keyboard_del, pay_keyboard_return;//删除按钮，返回按钮
    private TextView pay_keyboard_zero,pay_keyboard_one,pay_keyboard_two,pay_keyboard_three;//数字0，1，2，3
    private TextView pay_keyboard_four,pay_keyboard_five,pay_keyboard_sex,pay_keyboard_seven;//数字4，5，6，7
    private TextView pay_keyboard_eight,pay_keyboard_nine,pay_keyboard_circle;//数字8，9，小数点
    /**
     * Payment buttons; each validates the entered amount before starting MainPayActivity.
     */
    private TextView tv_payment_alipay, tv_payment_weixinpay;
    /**
     * Parsed configuration response, set in getStoreInfo's success callback.
     */
    private GetStoreInfo storeInfo;

    /**
     * Tag passed with the configuration request to OkHttpUtil.okHttpGet.
     */
    private String HTTP_TAG = "PaymentActivity.class";
    /**
     * When true, delete removes the character before the cursor; when false it removes the last
     * character. It is reset to false once the field becomes empty.
     */
    private boolean phoneTextCursor = false;
    /**
     * Set in onPause so that onResume can tell a return to this screen from the first start.
     */
    private boolean isPause = false;

    /**
     * Built in initSP and released in onDestroy; every key handler plays through it, so it must
     * exist before any click.
     */
    private SoundPool mSoundPool = null;
    /**
     * Maps key slots 1 to 14 to the sample ids returned by SoundPool.load. Slots 1 to 12 are the
     * keypad keys and 14 the payment buttons; all slots load the same raw sound.
     */
    private HashMap<Integer,Integer> soundID = new HashMap<Integer, Integer>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Status bar colour and light mode are applied only on API 23 and above.
        if(Build.VERSION.SDK_INT >= 23){
            StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.whitesmoke),false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        Log.i("8888","获取店铺配置");
        // The request is started before the views exist; its callbacks touch only preferences,
        // dialogs and toasts, not these views.
        getStoreInfo();
        // Must run before any key can be pressed, because onClick calls play on mSoundPool without
        // a null check.
        initSP(PaymentActivity.this);
        initView();
    }

    private void initView(){
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("收款");
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
        tv_payment_alipay = (TextView) findViewById(R.id.tv_payment_alipay);
        tv_payment_alipay.setOnClickListener(this);
        tv_payment_weixinpay = (TextView) findViewById(R.id.tv_payment_weixinpay);
        Drawable weixinpay = getResources().getDrawable(R.drawable.weixin);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first; here the
        // icon is drawn as an 88 by 88 pixel square.
        weixinpay.setBounds(0,0, 88,88);
        tv_payment_weixinpay.setCompoundDrawables(weixinpay,null,null,null);
        tv_payment_weixinpay.setOnClickListener(this);
        edt_payment_input = (EditText) findViewById(R.id.edt_payment_input);
        SysCtlUtil.setPricePoint(edt_payment_input);
        // TYPE_NULL keeps the system soft keyboard from opening, so the amount is typed through
        // the keypad views below.
        edt_payment_input.setInputType(InputType.TYPE_NULL);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        keyboard = (LinearLayout) findViewById(R.id.keyboard);
        pay_keyboard_del = (LinearLayout) findViewById(R.id.pay_keyboard_del);
        pay_keyboard_del.setOnClickListener(this);
        // Long-press clears the whole entry and re-enables the point key. Returning false leaves
        // the event unconsumed, so the ordinary delete click can still follow on the already empty
        // field.
        pay_keyboard_del.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                edt_payment_input.setText("");
                pay_keyboard_circle.setClickable(true);
                return false;
            }
        });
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
    public void onClick(View v) {
        // The intent is built for every click and carries the trimmed text as read before any
        // validation, but only the two payment cases start it.
        Intent it = new Intent();
        it.putExtra("money",edt_payment_input.getText().toString().trim());
        it.setClass(PaymentActivity.this, MainPayActivity.class);
        switch (v.getId()){
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.pay_keyboard_one:
                // Each digit key plays its sound slot, appends its digit, then trimZero removes a
                // leading zero, e.g. "0" then 5 gives "05", which becomes "5".
                mSoundPool.play(soundID.get(1),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"1");
                trimZero();
                break;
            case R.id.pay_keyboard_two:
                mSoundPool.play(soundID.get(2),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"2");
                trimZero();
                break;
            case R.id.pay_keyboard_three:
                mSoundPool.play(soundID.get(3),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"3");
                trimZero();
                break;
            case R.id.pay_keyboard_four:
                mSoundPool.play(soundID.get(4),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"4");
                trimZero();
                break;
            case R.id.pay_keyboard_five:
                mSoundPool.play(soundID.get(5),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"5");
                trimZero();
                break;
            case R.id.pay_keyboard_sex:
                mSoundPool.play(soundID.get(6),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"6");
                trimZero();
                break;
            case R.id.pay_keyboard_seven:
                mSoundPool.play(soundID.get(7),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"7");
                trimZero();
                break;
            case R.id.pay_keyboard_eight:
                mSoundPool.play(soundID.get(8),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"8");
                trimZero();
                break;
            case R.id.pay_keyboard_nine:
                mSoundPool.play(soundID.get(9),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"9");
                trimZero();
                break;
            case R.id.pay_keyboard_zero:
                // Zero uses slot 10; pressing it on "0" gives "00", which trimZero turns back into
                // "0".
                mSoundPool.play(soundID.get(10),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+"0");
                trimZero();
                break;
            case R.id.pay_keyboard_circle:
                // No trimZero here, so "0" followed by a point stays "0.", and a point on an empty
                // field gives ".".
                mSoundPool.play(soundID.get(11),1, 1, 0, 0, 1);
                edt_payment_input.setText(edt_payment_input.getText().toString()+".");
                // The loop always finds the point just appended, so one press disables the point
                // key. It stays disabled until a delete, a long-press clear, a format-error reset
                // or a return to this screen turns it back on, which limits each entry to a single
                // decimal point.
                for(int i=edt_payment_input.getText().toString().length() - 1; i>=0; i--){
                    char c = edt_payment_input.getText().toString().charAt(i);
                    if('.'==c){
                        pay_keyboard_circle.setClickable(false);
                        break;
                    }
                }
                break;
            case R.id.pay_keyboard_del:
                // Delete removes one character from a copy of the text, then writes the copy back
                // and places the cursor.
                mSoundPool.play(soundID.get(12),1, 1, 0, 0, 1);
                int index;
                StringBuffer sb = new StringBuffer(edt_payment_input.getText().toString().trim());
                if(phoneTextCursor){
                    index=edt_payment_input.getSelectionStart();
                    // Cursor mode: with the cursor at 2 in "123", the character at 1 is removed,
                    // giving "13".
                    if(index>0) sb=sb.delete(index-1,index);
                }else{
                    // End mode: "12.5" has length 4, so the character at 3 is removed, giving
                    // "12.".
                    index=edt_payment_input.length();
                    if(index>0) sb=sb.delete(index-1,index);
                }
                edt_payment_input.setText(sb.toString());

                // Puts the cursor just after the spot that was removed, e.g. at 3 for "12.";
                // skipped when the field was already empty.
                if(index>0) Selection.setSelection(edt_payment_input.getText(), index-1);
                if(edt_payment_input.getText().toString().trim().length()<=0) phoneTextCursor=false;
                // The point key is turned back on after any delete.
                pay_keyboard_circle.setClickable(true);
                break;
            case R.id.tv_payment_alipay:
                // Checks run in order: a trailing point resets the field to "0", then empty text,
                // then a zero value such as "0.00", which parses to 0.0. Each failure shows a
                // toast and breaks out of the switch without starting the intent.
                mSoundPool.play(soundID.get(14),1, 1, 0, 0, 1);
                if(isErrorMoney(edt_payment_input.getText().toString())){
                    edt_payment_input.setText("0");
                    pay_keyboard_circle.setClickable(true);
                    SysCtlUtil.ShowToast(getBaseContext(),"金额格式错误",false);
                    break;
                }
                try{
                    if(edt_payment_input.getText().toString().equals("")){
                        SysCtlUtil.ShowToast(getBaseContext(),"请输入金额",false);
                        break;
                    }else if(Double.parseDouble(edt_payment_input.getText().toString()) == 0.0){
                        SysCtlUtil.ShowToast(getBaseContext(),"输入的金额不能为零",false);
                        break;
                    }
                }catch (NumberFormatException e){
                    SysCtlUtil.ShowToast(getBaseContext(),"金额格式错误",false);
                    break;
                }
                // The channel label is added only after all checks pass; the "money" extra already
                // holds the validated text.
                it.putExtra("paystr","支付宝");
                startActivity(it);
                break;
            case R.id.tv_payment_weixinpay:
                // Same checks as the other payment button, differing only in the "paystr" label.
                mSoundPool.play(soundID.get(14),1, 1, 0, 0, 1);
                if(isErrorMoney(edt_payment_input.getText().toString())){
                    edt_payment_input.setText("0");
                    pay_keyboard_circle.setClickable(true);
                    SysCtlUtil.ShowToast(getBaseContext(),"金额格式错误",false);
                    break;
                }
                try{
                    if(edt_payment_input.getText().toString().equals("")){
                        SysCtlUtil.ShowToast(getBaseContext(),"请输入金额",false);
                        break;
                    }else if(Double.parseDouble(edt_payment_input.getText().toString()) == 0.0){
                        SysCtlUtil.ShowToast(getBaseContext(),"输入的金额不能为零",false);
                        break;
                    }
                }catch (NumberFormatException e){
                    SysCtlUtil.ShowToast(getBaseContext(),"金额格式错误",false);
                    break;
                }
                it.putExtra("paystr","微信");
                startActivity(it);
                break;
        }
    }
    /**
     * Acts only on two-character text that starts with "0" and is not "0.": "07" becomes "7", "00"
     * becomes "0", and "0." or "0.5" stay as they are. Since it runs after each digit, a leading
     * zero never survives the second character.
     */
    private void trimZero() {
        String strInput = edt_payment_input.getText().toString();
        if(strInput.length()==2 && "0".equals(strInput.substring(0, 1)) && !".".equals(strInput.substring(1, 2))){
            edt_payment_input.setText(strInput.substring(1, 2));
        }
    }

    /**
     * True only when the text contains a point and ends with one: "12." is true, while "12.5",
     * "12" and "" are false. Text without a point never reaches substring, so empty input is
     * handled.
     */
    private boolean isErrorMoney(String money){
        return money.contains(".") ? ".".equals(money.substring(money.length() - 1)) : false;
    }

    /**
     *  按键提示音SoundPool
     *
     *  @param context 上下文
     */
    private void initSP(Context context){
        // Allows up to five sounds at once. load is asynchronous, so a key pressed before its
        // sample has finished loading may play nothing.
        mSoundPool = new SoundPool(5,1, 5);
        for(int i=1;i<=14;i++){
            soundID.put(i, mSoundPool.load(context, R.raw.an, 1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the loaded samples; no handler may call play after this.
        mSoundPool.release();
    }

    /**
     * 获取店铺微信，支付宝配置信息
     */
    public void getStoreInfo() {
        // Every branch of both callbacks dismisses this dialog, so it does not stay on screen
        // after the request ends.
        showProgressDialog("正在加载");
        List<OkHttpParam> params = new ArrayList<>();
        // The store id is read with the key "store_id" and sent as the "store" parameter.
        params.add(new OkHttpParam("store", TextUtil.getString(PaymentActivity.this, "store_id")));
        OkHttpUtil.okHttpGet(HttpURL.GET_STOREINFO_BY_STORE, HTTP_TAG, params, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                // Only a response containing the text "status" is parsed as JSON; any other body
                // shows the error string instead.
                if (response.contains("status")) {
                    dismissLoadingDialog();
                    Log.i("Http", "收款-获取支付配置信息");
                    storeInfo = JsonUtil.toJavaBean(response, GetStoreInfo.class);
                    int status = storeInfo.getStatus();//请求状态
                    int code = storeInfo.getCode();//返回数据code

                    // Only status 1 together with code 200 counts as success; any other pair shows
                    // a failure toast and stores nothing.
                    if (status == 1 && code == 200) {
                        /*获取支付配置的参数*/
                        String alipayPartner = storeInfo.getData().getPay_configuration().getAlipay().getPartner();
                        String alipayAuthtoken = storeInfo.getData().getPay_configuration().getAlipay().getAuthtoken();
                        String weixinpaysubMchid = storeInfo.getData().getPay_configuration().getWeixin().getSubMchid();
                        String aliotherParams = storeInfo.getData().getPay_configuration().getAlipay().getOtherParams();
                        String weixinotherParams = storeInfo.getData().getPay_configuration().getWeixin().getOtherParams();

                        /*存储支付宝参数*/
                        PreferenceOperator.putContent(PaymentActivity.this, BaseContans.AliPay_PARTNER, alipayPartner);
                        PreferenceOperator.putContent(PaymentActivity.this, BaseContans.AliPay_AUTHTOKEN, alipayAuthtoken);

                        /*获取支付通道参数*/
                        int ali_passageway = storeInfo.getData().getOpen_pay().getAlipay();
                        int weixin_passageway = storeInfo.getData().getOpen_pay().getWeixin();
                        // The channel values are ints stored as strings, e.g. 2 is saved as "2".
                        PreferenceOperator.putContent(PaymentActivity.this, BaseContans.ALIPAY_PASSAGEWAY, "" + ali_passageway);
                        PreferenceOperator.putContent(PaymentActivity.this, BaseContans.WEIXINPAY_PASSAGEWAY, "" + weixin_passageway);

                        /*存储自定义其他参数*/
                        PreferenceOperator.putContent(PaymentActivity.this, BaseContans.AliPay_OTHERPARAMS, aliotherParams);
                        Log.i("8888","otherparams:"+aliotherParams);
                        if (!TextUtil.isEmptry(aliotherParams)) {
                            PreferenceOperator.putContent(PaymentActivity.this, BaseContans.AliPay_OTHERPARAMS, aliotherParams);
                        } else {
                            PreferenceOperator.putContent(PaymentActivity.this, BaseContans.AliPay_OTHERPARAMS, "");
                        }

                        // The sub-merchant id is stored as returned, without the empty check the
                        // other-params values get.
                        PreferenceOperator.putContent(PaymentActivity.this, BaseContans.WeixinPay_SUBMCHID, weixinpaysubMchid);

                        // Same empty rule as the other-params value above: the value is kept if
                        // non-empty, otherwise "" is stored.
                        if (!TextUtil.isEmptry(weixinotherParams)) {
                            PreferenceOperator.putContent(PaymentActivity.this, BaseContans.WeixinPay_OTHERPARAMS, weixinotherParams);
                        } else {
                            PreferenceOperator.putContent(PaymentActivity.this, BaseContans.WeixinPay_OTHERPARAMS, "");
                        }
                    } else {
                        dismissLoadingDialog();
                        TextUtil.toast(PaymentActivity.this, "获取配置信息失败");
                    }
                }else {
                    dismissLoadingDialog();
                    TextUtil.toast(PaymentActivity.this, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                Log.i("jdoe", "收款-获取支付配置信息失败：" + response);
                dismissLoadingDialog();
                TextUtil.toast(PaymentActivity.this, getString(R.string.i_get_code_error));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen left the foreground, for example when MainPayActivity is started.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate; after a return it clears the amount and
        // re-enables the point key, so every new entry starts empty.
        if(isPause){
            isPause = false;
            edt_payment_input.setText("");
            pay_keyboard_circle.setClickable(true);
        }
    }
}
