/*
 * Handles the first step of registration. The user enters a phone number, requests a verification
 * code, ticks the agreement box and submits the code for server checking. On success
 * NewRegisterTwoActivity opens with the number. A successful code request records the number in
 * mPhone, sets isGet and starts a 60-second countdown. isGet blocks another request for the same
 * number until the countdown ends, and checkCode only submits a code for the number held in
 * mPhone.
 */
package com.zalteren.supermarry.supermarry.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponse;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpResponseCheckPhone;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class NewRegisterActivity extends BaseActivity implements View.OnClickListener {

    private static final String HTTP_TAG = "NewRegisterActivity.class";
    private TextView mGetCodeTV;
    private EditText edit_verification_code;
    private ClearEditText edit_input_phone_number;
    private CheckBox checkbox_already_read_and_agree;
    /**
     * Mirrors the agreement checkbox; it starts as true and is updated only by the checkbox
     * listener.
     */
    private boolean isSelect=true;
    /**
     * True from a successful code request until the countdown finishes.
     */
    private boolean isGet=false;
    /**
     * mPhone starts as "" and holds the space-free number of the last successful code request;
     * mCode holds the data field from that response.
     */
    private String mPhone="",mCode;

    /**
     * 启动本页面
     *
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NewRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, as Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_register);

        initView();
    }
    private void initView() {
        edit_input_phone_number = (ClearEditText) getView(R.id.edit_input_phone_number);
        edit_input_phone_number.setIsShow(false);
        edit_verification_code = (EditText) getView(R.id.edit_verification_code);
        checkbox_already_read_and_agree = (CheckBox) getView(R.id.checkbox_already_read_and_agree);
        mGetCodeTV = (TextView) findViewById(R.id.tv_phone_verification);
        setOnclick(R.id.tv_phone_verification);
        setOnclick(R.id.btn_next);
        setOnclick(R.id.tv_already_have_account_login);
        setOnclick(R.id.iv_back_black);

        checkbox_already_read_and_agree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelect = isChecked;

            }
        });

    }
    /**
     * 获得View
     *
     * @param id view的ID
     * @return
     */
    private View getView(int id) {
        View view = findViewById(id);
        return view;
    }

    /**
     * 给控件设置点击事件
     *
     * @param id
     */
    private void setOnclick(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.tv_phone_verification:
                getCode();
                break;
            case R.id.btn_next:
                //                下一步
                checkCode();
                break;
            case R.id.tv_already_have_account_login:
                LoginActivity.launch(this);
                //        已有账号？直接登录
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // All spaces are removed before the number is validated and compared.
        String mobile = edit_input_phone_number.getText().toString().replace(" ", "");
        if (TextUtil.isEmptry(mobile)) {
            toast(getString(R.string.i_mobile_number_));
        } else if (!TextUtil.isMobileNO(mobile)) {
            toast(getString(R.string.i_mobile_number_no));
        } else if (isGet && mPhone.equals(mobile)) {
            TextUtil.toast(this, getString(R.string.i_get_code_error_));
        } else if (TextUtil.isNetworkConnected(this)) {
            getCodeHttp(mobile);
        } else {
            showDialog();

        }

    }
    /**
     * http获取注册用户的验证码
     * @param mobile
     */
    private void getCodeHttp(final String mobile) {
        showProgressDialog(getString(R.string.base_loading));

        List<OkHttpParam> list=new ArrayList<>();
        list.add(new OkHttpParam("phone_mobile",mobile.replace(" ","")));

        OkHttpUtil.okHttpGet(HttpURL.USER_CHECK_MOBILE,HTTP_TAG,list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                if (success.contains("status")){
                    lg("onRequestSuccess:"+success);

                    OkHttpResponseCheckPhone response = null;
                    try {
                        response = JsonUtil.toJavaBean(success, OkHttpResponseCheckPhone.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On any status other than 1, isGet is cleared and mPhone is emptied, so
                    // checkCode will refuse to submit.
                    isGet=(response.status == 1);
                    mPhone = isGet ? mobile.replace(" ", "") : "";
                    mCode=response.data;
                    TextUtil.toast(NewRegisterActivity.this,response.message);
                    // The timer is null once onDestroy has run, so a late response cannot start
                    // it.
                    if (response.status==1 && myCountDownTimer != null){
                        myCountDownTimer.start();
                    }
                }else {
                    TextUtil.toast(NewRegisterActivity.this,getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(NewRegisterActivity.this,getString(R.string.i_get_code_));
                lg("loginHttp:fail"+response);

            }
        });
    }
    /**
     *
     * 下一步
     *
     */
    private void checkCode() {

        String mCodeNew = edit_verification_code.getText().toString().replace(" ", "");
        // The number is trimmed here, and inner spaces are removed only in the comparison below.
        String mobile =edit_input_phone_number.getText().toString().trim();
        if (TextUtil.isEmptry(mCodeNew)) {
            toast(getString(R.string.i_msg_code));
        } else if (!isSelect){
            toast(getString(R.string.i_msg_code_error_));
        }else if (!TextUtil.isEmptry(mPhone) && mPhone.equals(mobile.replace(" ", ""))) {
            checkCodeHttp(mobile, mCodeNew);
        }else {
            toast("验证码错误");
        }


    }

    /**
     * Sends the number and entered code for verification. It always shows the server's message,
     * and on status 1 it moves to the second registration step and closes this screen.
     */
    private void checkCodeHttp(final String mobile, String mCode) {
        showProgressDialog();
        List<OkHttpParam> list=new ArrayList<>();
        list.add(new OkHttpParam("mobilephone",mobile.replace(" ","")));
        list.add(new OkHttpParam("code",mCode));
        OkHttpUtil.okHttpGet(HttpURL.USER_VERIFY_CODE,HTTP_TAG,list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                if (success.contains("status")){
                    OkHttpResponse response = JsonUtil.toJavaBean(success, OkHttpResponse.class);
                    TextUtil.toast(NewRegisterActivity.this,response.message);
                    if (1==response.status){
                        NewRegisterTwoActivity.launch(NewRegisterActivity.this,mobile.replace(" ", ""));
                        finish();
                    }
                }
                lg("loginHttp"+success);
            }

            @Override
            public void onRequestFail(String response) {
                // A network failure is only logged; the user sees just the dialog close.
                dismissLoadingDialog();
                lg("loginHttp:fail"+response);
            }
        });
    }

    CountDownTimer myCountDownTimer;

    {
        // Created in an instance initializer, so the timer exists from construction; it only
        // touches mGetCodeTV when started, after initView has assigned it. It runs for 60 s and
        // ticks every 1000 ms.
        myCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeTV.setEnabled(false);
                // Shows the whole seconds left, for example 59000 ms becomes "59秒", and keeps the
                // button disabled.
                mGetCodeTV.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mGetCodeTV.setEnabled(true);
                // Clearing isGet allows a new request for the same number; mPhone is kept, so a
                // code for that number can still be submitted.
                isGet=false;
                mGetCodeTV.setText(getString(R.string.send_verification_again));
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            // Cancelling stops ticks from reaching the destroyed view, and setting the field to
            // null makes later responses skip starting it.
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }
}
