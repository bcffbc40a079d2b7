/*
 * Runs a three-step add-member flow on one screen by showing exactly one of three LinearLayout
 * panels at a time. Step one validates the typed phone number and stores it in input_phone. The
 * code label then requests an SMS code for that number from HttpURL.USER_GET_CODE, and step two
 * sends the number and the typed code to HttpURL.USER_VERIFY_CODE, revealing step three only when
 * the response status is 1. isGet, mPhone and the 30-second countdown together stop a repeat code
 * request for the same number while a code is still outstanding.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponse;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加会员
 */

public class AddMemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed with every OkHttpUtil request made from this screen.
     */
    private final static String HTTP_TAG = "AddMemberActivity.class";
    private ImageView iv_back_black;
    private TextView tv_desc;
    /**
     * Panels for steps one to three; initView shows the first, and onClick and checkCodeHttp
     * switch to the next one.
     */
    private LinearLayout ll_addmember_first, ll_addmember_second, ll_addmember_third;
    private Button btn_addmember_first, btn_addmember_second, btn_addmember_third;//下一步

    private EditText edit_addmember_phone;//输入电话号码
    /**
     * Null until the step-one button is pressed; getCode and checkCode both read it, so the code
     * request and verification always use the number that passed step one.
     */
    private String input_phone;//输入的号码
    private EditText edit_addmember_inputyzm;//输入验证码
    private TextView tv_addmember_yzm;//获取验证码


    /**
     * True from a successful code request until the countdown finishes.
     */
    private boolean isGet = false;
    /**
     * Number the last code was sent to, with spaces removed, or empty after a request that did not
     * return status 1.
     */
    private String mPhone = "";
    /**
     * 30秒倒计时类
     */
    CountDownTimer myCountDownTimer = new CountDownTimer(1000 * 30, 1000) {//第一个参数是倒计时的总时长，第二个参数是每隔多长时间去执行一次onTick方法
        public void onTick(long millisUntilFinished) {
            // Keeps the label unclickable during the countdown so getCode cannot run again from
            // it.
            tv_addmember_yzm.setEnabled(false);
            tv_addmember_yzm.setText((millisUntilFinished / 1000) + "秒");
        }

        public void onFinish() {
            tv_addmember_yzm.setEnabled(true);
            // Clearing isGet lets getCode request a new code even for the same number.
            isGet = false;
            tv_addmember_yzm.setText(getString(R.string.send_verification_again));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_add_member);
        // The whitesmoke status bar with dark icons is applied only on API 23 or newer; older
        // versions keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        initView();
    }

    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("添加会员");
        ll_addmember_first = (LinearLayout) findViewById(R.id.ll_addmember_first);
        ll_addmember_second = (LinearLayout) findViewById(R.id.ll_addmember_second);
        ll_addmember_third = (LinearLayout) findViewById(R.id.ll_addmember_third);
        // Starts on step one, whatever the layout's default visibility.
        ll_addmember_first.setVisibility(View.VISIBLE);
        ll_addmember_second.setVisibility(View.GONE);
        ll_addmember_third.setVisibility(View.GONE);
        btn_addmember_first = (Button) findViewById(R.id.btn_addmember_first);
        btn_addmember_second = (Button) findViewById(R.id.btn_addmember_second);
        btn_addmember_third = (Button) findViewById(R.id.btn_addmember_third);
        btn_addmember_first.setOnClickListener(this);
        btn_addmember_second.setOnClickListener(this);
        btn_addmember_third.setOnClickListener(this);

        edit_addmember_phone = (EditText) findViewById(R.id.edit_addmember_phone);
        // Both fields open a numeric keyboard.
        edit_addmember_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_addmember_inputyzm = (EditText) findViewById(R.id.edit_addmember_inputyzm);
        edit_addmember_inputyzm.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_addmember_yzm = (TextView) findViewById(R.id.tv_addmember_yzm);
        tv_addmember_yzm.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_black://返回按钮
                finish();
                break;
            case R.id.btn_addmember_first://输入的手机号码
                // Trimmed so surrounding spaces do not fail the mobile-number check; the value is
                // kept even if validation fails.
                input_phone = edit_addmember_phone.getText().toString().trim();
                if (TextUtil.isEmptry(input_phone)) {
                    SysCtlUtil.ShowToast(AddMemberActivity.this, "手机号不能为空！", false);
                } else if (!TextUtil.isMobileNO(input_phone)) {
                    SysCtlUtil.ShowToast(AddMemberActivity.this, "手机号格式不正确，请重新输入！", false);
                } else {
                    // Advancing only hides and shows panels; no request is made until the code
                    // label is tapped.
                    ll_addmember_first.setVisibility(View.GONE);
                    ll_addmember_second.setVisibility(View.VISIBLE);
                    ll_addmember_third.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_addmember_second://二步的下一步（查询验证码是否正确）
                checkCode();
                break;
            case R.id.btn_addmember_third://添加按钮，添加会员是否成功
                // Shows the success toast and closes the screen.
                Toast.makeText(AddMemberActivity.this,"添加会员成功",Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.tv_addmember_yzm://获取验证码
                getCode();
                break;
        }
    }

    /**
     * 第一步输入号码，获取验证码
     */
    private void getCode() {
        if (TextUtil.isEmptry(input_phone)) {
            SysCtlUtil.ShowToast(AddMemberActivity.this, "手机号不能为空！", false);
        } else if (!TextUtil.isMobileNO(input_phone)) {
            SysCtlUtil.ShowToast(AddMemberActivity.this, "手机号格式不正确，请重新输入！", false);
        } else if (!isGet || !mPhone.equals(input_phone)) {
            if (TextUtil.isNetworkConnected(AddMemberActivity.this)) {
                getCodeHttp(input_phone);
            } else {
                // Without a network connection the request is not attempted and showDialog is
                // shown instead.
                showDialog();
            }
        } else {
            TextUtil.toast(this, getString(R.string.i_get_code_error_));
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getCodeHttp(final String phone) {
        // The progress dialog is dismissed in both callbacks, so it closes on success and failure
        // alike.
        showProgressDialog(getString(R.string.base_loading_get));
        List<OkHttpParam> list = new ArrayList<OkHttpParam>();
        list.add(new OkHttpParam("mobilephone", phone));
        OkHttpUtil.okHttpGet(HttpURL.USER_GET_CODE, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                // A body without the text "status" is not parsed and is treated as a failed
                // request.
                if (success.contains("status")) {
                    OkHttpResponse response = JsonUtil.toJavaBean(success, OkHttpResponse.class);
                    isGet = response.status == 1;
                    // On success the sent number is remembered for the duplicate check; on failure
                    // it is reset so the next tap requests again.
                    mPhone = isGet ? phone.replace(" ", "") : "";
                    // Status 1 shows the server's message; any other status shows the generic
                    // failure string.
                    TextUtil.toast(AddMemberActivity.this, response.status == 1 ? response.message
                            : getString(R.string.i_get_code_));
                    // The null check matters because onDestroy nulls the timer, so a response
                    // arriving after the screen closes does not start it.
                    if (response.status == 1 && myCountDownTimer != null) {
                        myCountDownTimer.start();
                    }
                } else {
                    TextUtil.toast(AddMemberActivity.this, getString(R.string.i_get_code_error));
                }
                lg("loginHttp:" + success);
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(AddMemberActivity.this, getString(R.string.i_get_code_));
                lg("loginHttp:fail" + response);
            }
        });
    }

    /**
     * 第二步输入验证码，确认验证码
     */
    private void checkCode() {
        // The code is sent together with input_phone from step one; an empty code stops here with
        // a toast.
        String code = edit_addmember_inputyzm.getText().toString().trim();
        if (TextUtil.isEmptry(code)) {
            toast(getString(R.string.i_msg_code));
        } else {
            checkCodeHttp(input_phone, code);
        }
    }


    /**
     * 验证验证码
     *
     * @param phone
     */
    private void checkCodeHttp(final String phone, final String code) {
        showProgressDialog();
        List<OkHttpParam> list = new ArrayList<OkHttpParam>();
        list.add(new OkHttpParam("mobilephone", phone));
        list.add(new OkHttpParam("code", code));
        OkHttpUtil.okHttpGet(HttpURL.USER_VERIFY_CODE, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                if (success.contains("status")) {
                    final OkHttpResponse response = JsonUtil.toJavaBean(success, OkHttpResponse.class);
                    // The server message is shown for every parsed response, whether verification
                    // passed or not.
                    TextUtil.toast(AddMemberActivity.this, response.message);
                    if (1 == response.status) {
                        // Posting the panel switch to the UI thread keeps the view changes off
                        // whatever thread delivered the callback.
                        AddMemberActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_addmember_first.setVisibility(View.GONE);
                                ll_addmember_second.setVisibility(View.GONE);
                                ll_addmember_third.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }
                lg("loginHttp" + success);
            }

            @Override
            public void onRequestFail(String response) {
                // A failed request only closes the progress dialog, leaving the user on step two
                // with no message.
                dismissLoadingDialog();
                lg("loginHttp:fail" + response);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would touch views after destroy; nulling lets getCodeHttp's
        // callback skip starting it.
        if (null != myCountDownTimer) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }
}
