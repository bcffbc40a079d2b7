/*
 * Second-to-last step of password recovery. It asks the server to send a verification code to the
 * phone number the user typed, and starts a 30-second countdown on the request button. It then
 * sends that number with the entered code for checking, and on status 1 opens
 * ForgetPwdHttpGActivity with the number and closes itself. The click handler routes each button
 * to getCode or checkCode, and each of those validates input before its HTTP helper runs. isGet,
 * mPhone and myCountDownTimer are shared between the request callback and the timer so the same
 * number can't be asked for twice while a code is pending.
 */
package com.zalteren.supermarry.supermarry.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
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
import com.zalteren.supermarry.supermarry.utils.ui.ClearEditText;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ForgetPwdGetCodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String HTTP_TAG = "NewRegisterActivity.class";
    private EditText edit_verification_code;//验证码
    private ClearEditText edit_input_phone_number;//手机
    TextView tv_phone_verification;//获取验证码按钮
    /**
     * isGet and mPhone work as a pair: both are set when a code request succeeds, and isGet is
     * cleared again by a failed response or when the countdown finishes.
     */
    private boolean isGet = false;// 是否已经Get
    private String mPhone = "";//记录已经Get的手机号码
    private LoadingDialog loadingDialog;

    public static void launch(Context context) {
        Intent _intent = new Intent(context, ForgetPwdGetCodeActivity.class);
        context.startActivity(_intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_pwd_new);
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        loadingDialog = new LoadingDialog(this);

        edit_input_phone_number = (ClearEditText) getView(R.id.edit_input_phone_number);
        edit_input_phone_number.setIsShow(false);
        edit_verification_code = (EditText) getView(R.id.edit_verification_code);
        tv_phone_verification = (TextView) findViewById(R.id.tv_phone_verification);

        //获取验证码
        setOnclick(R.id.tv_phone_verification);
        //下一步
        setOnclick(R.id.btn_next);
        //返回
        setOnclick(R.id.iv_back_black);
    }

    private void initData() {

    }

    private View getView(int _id) {
        View _view = findViewById(_id);
        return _view;
    }

    /**
     * 設置點擊事件
     *
     * @param _id id
     */
    private void setOnclick(int _id) {
        View _v = findViewById(_id);
        _v.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int _position = v.getId();
        switch (_position) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.tv_phone_verification:
                //获取验证码
                getCode();
                break;
            case R.id.btn_next:
                //下一步
                checkCode();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here so no onTick or onFinish call writes to this screen's views
        // after it is destroyed; nulling it also stops a late request callback from restarting it.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        String _phone = edit_input_phone_number.getText().toString();
        // Spaces are stripped so a formatted entry such as "138 0013 8000" is validated and
        // compared in the same form that mPhone stores.
        _phone = _phone.replace(" ", "");
        if (TextUtil.isEmptry(_phone)) {
            toast(getString(R.string.i_mobile_number_));
        } else if (!TextUtil.isMobileNO(_phone)) {
            toast(getString(R.string.i_mobile_number_no));
        } else if (isGet && mPhone.equals(_phone)) {
            TextUtil.toast(ForgetPwdGetCodeActivity.this, getString(R.string.i_get_code_error_));
        } else {
            // When there is no network, showDialog is shown and no request is made.
            if (TextUtil.isNetworkConnected(this)) {
                getCodeHttp(_phone);
            } else {
                showDialog();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCodeHttp(final String _phone) {
        showProgressDialog(getString(R.string.base_loading_get));
        List<OkHttpParam> _list = new ArrayList<>();
        _list.add(new OkHttpParam("mobilephone", _phone));
        OkHttpUtil.okHttpGet(HttpURL.USER_GET_CODE, HTTP_TAG, _list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                // A body without the text "status" is not parsed at all and gets the generic error
                // toast.
                if (response.contains("status")) {
                    OkHttpResponse _or = JsonUtil.toJavaBean(response, OkHttpResponse.class);
                    //如果成功
                    isGet = _or.status == 1;
                    mPhone = isGet ? _phone.replace(" ", "") : "";
                    //消息提示
                    TextUtil.toast(ForgetPwdGetCodeActivity.this, _or.status == 1 ? _or.message
                            : getString(R.string.i_get_code_));
                    //获取验证码
                    if (_or.status == 1 && myCountDownTimer != null)
                        myCountDownTimer.start();
                } else
                    TextUtil.toast(ForgetPwdGetCodeActivity.this, getString(R.string.i_get_code_error));

                lg("loginHttp:" + response);
            }

            @Override
            public void onRequestFail(String fail) {
                dismissLoadingDialog();
                // A failed request leaves isGet and mPhone untouched.
                TextUtil.toast(ForgetPwdGetCodeActivity.this, getString(R.string.i_get_code_));
                lg("loginHttp:fail" + fail);
            }
        });
    }

    /**
     * 倒計時30s
     */
    CountDownTimer myCountDownTimer = new CountDownTimer(30 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_phone_verification.setEnabled(false);
            // Integer division truncates, so 12500 ms left shows "12秒"; the button stays disabled
            // while ticks arrive.
            tv_phone_verification.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Clearing isGet here lets the same number be requested again; mPhone keeps its old
            // value but is ignored while isGet is false.
            tv_phone_verification.setEnabled(true);
            isGet = false;
            tv_phone_verification.setText(getString(R.string.send_verification_again));
        }
    };

    /**
     * 验证信息
     */
    private void checkCode() {
        String _code = edit_verification_code.getText().toString().trim();
        // Only the code is checked for emptiness. The phone is read fresh from the field with
        // spaces removed, not taken from mPhone.
        String _phone = edit_input_phone_number.getText().toString().replace(" ", "");
        if (TextUtil.isEmptry(_code)) {
            toast(getString(R.string.i_msg_code));
        } else {
            checkCodeHttp(_phone, _code);
        }
    }

    /**
     * 校验验证码的网络请求
     *
     * @param _phone 手机号
     * @param _code  验证码
     */
    private void checkCodeHttp(final String _phone, final String _code) {
        showProgressDialog();
        List<OkHttpParam> _list = new ArrayList<>();
        _list.add(new OkHttpParam("mobilephone", _phone));
        _list.add(new OkHttpParam("code", _code));
        OkHttpUtil.okHttpGet(HttpURL.USER_VERIFY_CODE, HTTP_TAG, _list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                if (response.contains("status")) {
                    OkHttpResponse _or = JsonUtil.toJavaBean(response, OkHttpResponse.class);
                    // The server message is shown whatever the status. On status 1 the phone is
                    // passed on and this screen finishes, so Back does not return to it.
                    TextUtil.toast(ForgetPwdGetCodeActivity.this, _or.message);
                    if (1 == _or.status) {
                        ForgetPwdHttpGActivity.launch(ForgetPwdGetCodeActivity.this, _phone);
                        finish();
                    }
                }
                lg("loginHttp" + response);
            }

            @Override
            public void onRequestFail(String fail) {
                dismissLoadingDialog();
                // A failed check only dismisses the dialog and logs, with no message to the user.
                lg("loginHttp:fail" + fail);
            }
        });
    }
}
