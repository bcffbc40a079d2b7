/*
 * Collects a password twice for the phone number handed in through launch and registers that phone
 * with an MD5 hash of the password. launch stores the phone under the PHONE extra, onCreate builds
 * the layout, and initView routes three clickable views to onClick. register checks the two
 * entries and the network before calling registerHttp, which shows a progress dialog and sends a
 * GET request. Its callbacks dismiss that dialog and then show either a success dialog or a
 * failure toast, and confirming the success dialog moves on to the login screen.
 */
package com.zalteren.supermarry.supermarry.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.login.bean.RegisterInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class NewRegisterTwoActivity extends BaseActivity implements View.OnClickListener {


    EditText edit_input_password;
    EditText edit_input_password_again;

    private static final String HTTP_TAG = "NewRegisterTwoActivity.class";
    /**
     * Intent extra key written by launch and read back by register, so both must use this same
     * constant.
     */
    private static final String PHONE = "phone_intent";

    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, NewRegisterTwoActivity.class);
        intent.putExtra(PHONE, phone);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_register_two);
        initView();

    }

    private void initView() {

        edit_input_password = (EditText) getView(R.id.edit_input_password);
        edit_input_password_again = (EditText) getView(R.id.edit_input_password_again);

        // Each id must exist in activity_new_register_two, otherwise findViewById returns null and
        // setOnclick fails when it sets the listener.
        setOnclick(R.id.btn_finish_register);
        setOnclick(R.id.tv_already_have_account_login);
        setOnclick(R.id.iv_back_black);
    }


    private View getView(int id) {
        View view = findViewById(id);
        return view;
    }

    private void setOnclick(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three ids registered in initView reach this switch, and any other id falls
        // through without action.
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.btn_finish_register:
                register();
                break;
            case R.id.tv_already_have_account_login:
                LoginActivity.launch(this);
                break;

        }

    }

    private void register() {
        // Both entries are trimmed, so " abc " and "abc" count as equal, and the trimmed text is
        // what gets hashed and sent.
        String pass1 = edit_input_password.getText().toString().trim();
        String pass2 = edit_input_password_again.getText().toString().trim();

        // Checks run in order (first entry empty, second empty, mismatch), so only the first
        // failing check shows its toast.
        if (TextUtil.isEmptry(pass1)) {

            toast(getString(R.string.i_get_code_pass_new));
        } else if (TextUtil.isEmptry(pass2)) {

            toast(getString(R.string.i_get_code_pass_new_));

        } else if (!pass1.equals(pass2)) {

            toast(getString(R.string.i_get_code_pass_new_no));
        } else {
            if (getIntent() != null) {
                if (TextUtil.isNetworkConnected(NewRegisterTwoActivity.this)) {
                    // If the activity was started without launch, this extra is null and is passed
                    // on unchanged as the mobile_phone value.
                    String phone = getIntent().getStringExtra(PHONE);
                    registerHttp(phone, pass1);

                } else {
                    // Without a connection no request is made, and a dialog is shown instead.
                    showDialog();
                }
            } else {
                toast(getString(R.string.i_mobile_number_no_));
            }
        }
    }

    private void registerHttp(String phone, String pwd) {

        showProgressDialog("正在注册");

        List<OkHttpParam> list = new ArrayList<>();

        list.add(new OkHttpParam("mobile_phone", phone));
        // The password parameter carries only the MD5 digest of the trimmed password, not the
        // typed text.
        String passMd5 = TextUtil.Md5(pwd);
        list.add(new OkHttpParam("password", passMd5));

        OkHttpUtil.okHttpGet(HttpURL.USER_REGISTER, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                dismissLoadingDialog();
                // A body without the text "status" counts as a failure without parsing, and a
                // parsed status of 1 means success while any other value is a failure.
                if (response.contains("status")) {
                    RegisterInfo registerInfo = JsonUtil.toJavaBean(response, RegisterInfo.class);
                    if (1 == registerInfo.status) {

                        // The success dialog and the failure toast in this callback are both
                        // posted through runOnUiThread before they touch any views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showRDialog();
                            }
                        });
                    } else {
                        showRegisterFail();
                    }
                } else {
                    showRegisterFail();
                }
                lg("loginHttp" + response);
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(NewRegisterTwoActivity.this, getString(R.string.i_get_register));
                lg("loginHttp:fail" + response);
            }
        });
    }


    private void showRegisterFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextUtil.toast(NewRegisterTwoActivity.this, getString(R.string.i_get_register));
            }
        });
    }

    public void showRDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder()
                .title("提示")
                .message("注册成功!支付密码为手机号后六位,您可到‘个人中心-支付设置 ’中修改!")
                .leftText("确定")
                .rightText("")
                .isCacel(true);
        builder.isOnly(true);
        final CustomDialog customDialog = builder.build(this);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                // Confirming opens login and finishes this screen, so pressing back does not
                // return to the password form.
                LoginActivity.launch(NewRegisterTwoActivity.this);
                finish();
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {

                customDialog.dismiss();
            }
        });
        customDialog.show();
    }
}
