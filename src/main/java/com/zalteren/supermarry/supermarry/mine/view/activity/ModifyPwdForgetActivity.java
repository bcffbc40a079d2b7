/*
 * First step of resetting a forgotten payment password: the user enters a mobile number, asks for
 * a code, then submits the number and code for checking. Both controls share one click handler
 * that first checks connectivity and the number's format, so no request goes out while offline or
 * with a number TextUtil rejects. A successful code request disables the send label and starts a
 * 30-second countdown that enables it again. A successful check opens
 * ModifyPwdForgetConfirmActivity and closes this screen, and onDestroy cancels and drops the
 * timer.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponse;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain  修改支付密码 --忘记支付密码   获取验证码页
 */
public class ModifyPwdForgetActivity extends BaseActivity implements View.OnClickListener {
    EditText et_phone_number;
    EditText et_verification_code;
    TextView tv_phone_verification;
    Button btn_next_step;
    /**
     * Tag passed with every OkHttpUtil request made from this screen.
     */
    private String HTTP_TAG="ModifyPwdForgetActivity.class";

    //定义倒计时类
    CountDownTimer myCountDownTimer = new CountDownTimer(30000, 1000) {
        //每隔countDownInterval毫秒会回调一次onTick()方法
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: with 29,500 ms remaining the label reads 29秒,
            // ticking once per second for the 30,000 ms window.
            tv_phone_verification.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Clicking was turned off in getVerification when the countdown began, so this is the
            // only place the label becomes tappable again.
            tv_phone_verification.setClickable(true);
            tv_phone_verification.setText(getString(R.string.send_verification_again));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_forget_pwd);
        // findView both binds the fields and registers this activity as click listener, so it must
        // run before any click can reach onClick.
        findView();
        initView();
    }



    private void findView() {
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_phone_verification = (TextView) findViewById(R.id.tv_phone_verification);
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        tv_phone_verification.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);
    }

    private void initView() {
        new TitleBuilder(this).setTitleDesc("修改支付密码",getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
    }

    /**
     * No extras are put on the intent; the screen starts from empty input each time.
     */
    public static void launch(Context context){
        Intent intent =new Intent(context,ModifyPwdForgetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both cases test the network first, so the offline dialog takes priority over any input
        // error.
        switch (v.getId()){
            case R.id.tv_phone_verification:
                //网络异常
                if (!TextUtil.isNetworkConnected(this)) {
                    showDialog();
                } else if (TextUtil.isMobileNO(et_phone_number.getText().toString().replace(" ", ""))) {
                    // Spaces are stripped before both the format check and the request, so a
                    // number typed in groups such as "138 1234 5678" is sent as 13812345678.
                    getVerification(et_phone_number.getText().toString().replace(" ", ""));
                } else {
                    toast(getString(R.string.please_input_phonenumber));
                }
                break;
            case R.id.btn_next_step:
                if (!TextUtil.isNetworkConnected(this)) {
                    showDialog();
                } else if (!TextUtil.isMobileNO(et_phone_number.getText().toString().replace(" ", ""))) {
                    toast(getString(R.string.please_input_phonenumber));
                } else if (TextUtil.isEmptry(et_verification_code.getText().toString())) {
                    // Only emptiness of the code is checked here; whether it is right is decided
                    // by the server in checkCodeHttp.
                    toast(getString(R.string.i_msg_code));
                } else {
                    // The number is sent without spaces, but the code is sent exactly as typed.
                    checkCodeHttp(et_phone_number.getText().toString().replace(" ", ""), et_verification_code.getText().toString());
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getVerification(String phone ) {
        // Both callbacks below dismiss this loading dialog, so it closes whether the request
        // succeeds or fails.
        showProgressDialog(getString(R.string.base_loading_get));
        List<OkHttpParam> params = new ArrayList<OkHttpParam>();
        params.add(new OkHttpParam("mobilephone", phone));
        OkHttpUtil.okHttpGet(HttpURL.USER_GET_CODE, HTTP_TAG, params, new OkHttpRequestCall() {

            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                // A reply without the text "status" is not parsed and gets a generic error toast.
                if (response.contains("status")) {
                    OkHttpResponse javaBean= JsonUtil.toJavaBean(response, OkHttpResponse.class);
                    // Status 1 shows the server's own message; any other status shows a fixed
                    // string instead.
                    TextUtil.toast(ModifyPwdForgetActivity.this, javaBean.status == 1 ? javaBean.message : getString(R.string.i_get_code_));
                    // myCountDownTimer is set to null in onDestroy, so a reply arriving after the
                    // screen is gone skips the countdown instead of throwing.
                    if (javaBean.status == 1 && myCountDownTimer != null) {
                        // The label stays untappable until onFinish, which blocks repeat requests
                        // during the 30 seconds.
                        tv_phone_verification.setClickable(false);
                        myCountDownTimer.start();
                    }
                } else {
                    TextUtil.toast(ModifyPwdForgetActivity.this, getString(R.string.i_get_code_error));
                }
                lg("loginHttp:" + response);
            }

            @Override
            public void onRequestFail(String failString) {
                dismissLoadingDialog();
                TextUtil.toast(ModifyPwdForgetActivity.this, getString(R.string.i_get_code_));
                lg("loginHttp:fail" + failString);
            }
        });

    }


    /**
     * 验证验证码是否正确
     */
    private void checkCodeHttp(final String phoneNumber, String code) {
        showProgressDialog(getString(R.string.base_loading_post));
        List<OkHttpParam> params = new ArrayList<OkHttpParam>();
        params.add(new OkHttpParam("mobilephone", phoneNumber));
        params.add(new OkHttpParam("code", code));
        OkHttpUtil.okHttpGet(HttpURL.USER_VERIFY_CODE, HTTP_TAG, params, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(final String response) {
                dismissLoadingDialog();
                // A reply without "status" only closes the dialog and is logged; the user sees no
                // message in that case.
                if (response.contains("status")) {
                    final OkHttpResponse javaBean = JsonUtil.toJavaBean(response, OkHttpResponse.class);
                    if (1 == javaBean.status) {
                        TextUtil.toast(ModifyPwdForgetActivity.this, javaBean.message);
                        // finish() right after launching removes this step from the back stack, so
                        // leaving the confirm screen does not return to code entry.
                        ModifyPwdForgetConfirmActivity.launch(ModifyPwdForgetActivity.this);
                        finish();
                    } else {
                        // The error toast is posted through runOnUiThread so it runs on the main
                        // thread whatever thread delivers the callback.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                toast(javaBean.message);
                            }
                        });
                    }
                }
                lg("loginHttp" + response);
            }

            @Override
            public void onRequestFail(String failString) {
                // On failure the dialog is closed on the main thread and the error is only logged;
                // no toast is shown.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
                lg("loginHttp:fail" + failString);
            }
        });
    }


    /**
     * 销毁验证码倒计时定时器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views of a destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }
}
