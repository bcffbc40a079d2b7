/*
 * Final step of password recovery. It receives the phone number in an intent extra, checks that
 * the two new-password fields are filled and match, and sends the number with the password passed
 * through TextUtil.Md5 to the reset endpoint. On a response with status 1 it opens LoginActivity
 * and finishes. Clicks are routed through one onClick switch to the back action or to register.
 */
package com.zalteren.supermarry.supermarry.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.login.bean.RegisterInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ForgetPwdHttpGActivity extends BaseActivity implements View.OnClickListener {
    private static final String HTTP_TAG = "NewRegisterTwoActivity.class";
    /**
     * Extra key written by launch and read back in register; both must use this same constant.
     */
    private final static String PHONE = "phone_intent";//手机
    EditText edit_input_password;//输入密码
    EditText edit_input_password_again;//重新输入密码
    private LoadingDialog loadingDialog;

    public static void launch(Context context, String phone) {
        Intent _intent = new Intent(context, ForgetPwdHttpGActivity.class);
        _intent.putExtra(PHONE, phone);
        context.startActivity(_intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_pwd);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        loadingDialog = new LoadingDialog(this);
        edit_input_password = (EditText) getView(R.id.edit_input_password);
        edit_input_password_again = (EditText) getView(R.id.edit_input_password_again);

        //完成
        setOnclick(R.id.btn_finish_register);
        //返回
        setOnclick(R.id.iv_back_black);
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
            case R.id.btn_finish_register:
                register();
                break;
            default:
                break;
        }

    }

    /**
     * 校验并提交新密码
     */
    private void register() {
        // Both entries are trimmed before the checks, so "abc " and "abc" count as matching. The
        // checks run in order: first field empty, second field empty, then mismatch, and each
        // shows its own message.
        String _password = edit_input_password.getText().toString().trim();
        String _passwordAgain = edit_input_password_again.getText().toString().trim();
        if (TextUtil.isEmptry(_password)) {
            toast(getString(R.string.i_get_code_pass_new));
        } else if (TextUtil.isEmptry(_passwordAgain)) {
            toast(getString(R.string.i_get_code_pass_new_));
        } else if (!_password.equals(_passwordAgain)) {
            toast(getString(R.string.i_get_code_pass_new_no));
        } else if (getIntent() != null) {
            // The number comes from the extra set by launch. If the activity was started without
            // it, getStringExtra returns null and that null is what gets sent.
            String _phone = getIntent().getStringExtra(PHONE);
            if (TextUtil.isNetworkConnected(this)) {
                registerHttp(_phone, _password);
            } else {
                showDialog();
            }
        }
    }

    /**
     * 重置密码的网络请求
     *
     * @param _phone    手机号
     * @param _password 新密码
     */
    private void registerHttp(final String _phone, final String _password) {
        showProgressDialog();
        List<OkHttpParam> _list = new ArrayList<>();
        // Only the value returned by TextUtil.Md5 is sent as new_password; the typed text itself
        // never goes into the request.
        String _key = TextUtil.Md5(_password);
        // The parameter is named mobile_phone here, while the code-request and code-check calls
        // use mobilephone.
        _list.add(new OkHttpParam("mobile_phone", _phone));
        _list.add(new OkHttpParam("new_password", _key));
        OkHttpUtil.okHttpGet(HttpURL.USER_RESET_PWD, HTTP_TAG, _list ,new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                // A body without "status" is only logged, with no message to the user.
                if (response.contains("status")) {
                    lg("onRequestSuccess验证码:" + response);
                    RegisterInfo _or = JsonUtil.toJavaBean(response, RegisterInfo.class);
                    TextUtil.toast(ForgetPwdHttpGActivity.this, _or.message);
                    // Only status 1 leads to the login screen; for any other status the user stays
                    // here with the server message shown.
                    if (1 == _or.status) {
                        //跳转登录页
                        LoginActivity.launch(ForgetPwdHttpGActivity.this);
                        finish();
                    }
                }
                lg("loginHttp" + response);
            }

            @Override
            public void onRequestFail(String fail) {
                dismissLoadingDialog();
                // Network or request failure shows a fixed error string and leaves the entered
                // passwords in place.
                TextUtil.toast(ForgetPwdHttpGActivity.this, getString(R.string.i_get_register));
                lg("loginHttp:fail" + fail);
            }
        });
    }
}
