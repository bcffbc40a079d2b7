/*
 * Lets the user change the store login password. The confirm button checks that both fields are
 * filled and that the network is up, then builds the account name "admin@" plus the saved
 * store_id. It shows a progress dialog and passes the old password, the new password and the
 * handler to MineNetWork.updateStoreLoginPwd. The reply comes back as a Message to MyHandler,
 * which holds the activity only weakly. On success MyHandler closes the page; otherwise it shows
 * the returned text and clears both fields.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.lang.ref.WeakReference;

/**
 * The static MyHandler clears both fields in clearText() through its weak activity reference.
 */
public class UpdateLoginPwdActivity extends BaseActivity {

    private Button btn_confirm;
    private EditText et_new_pwd;
    private EditText et_old_pwd;
    /**
     * Built when the activity is constructed and passed with each request, so replies are
     * delivered to this handler; onDestroy removes its pending messages and drops the reference.
     */
    private MyHandler handler = new MyHandler(this);


    /**
     * 打开这个页面
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdateLoginPwdActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_pwd);
        // findView must run first, because initEvent attaches the listener to btn_confirm, which
        // is only set there.
        findView();
        initEvent();
    }


    private void findView() {
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        new TitleBuilder(this).setTitleDesc("修改登录密码",getResources().getColor(R.color.black)).getAddIvEvent(true,false,null);
    }

    private void initEvent() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old password is checked before the new one, so only one toast shows per tap,
                // and an empty old field is reported first.
                if (TextUtil.isEmptry(et_old_pwd.getText().toString())) {
                    Toast.makeText(UpdateLoginPwdActivity.this, R.string.please_input_old_password, Toast.LENGTH_SHORT).show();
                } else if (TextUtil.isEmptry(et_new_pwd.getText().toString())) {
                    Toast.makeText(UpdateLoginPwdActivity.this, R.string.please_input_new_password, Toast.LENGTH_SHORT).show();
                } else {
                    // When offline, no request is sent and the progress dialog is not shown;
                    // showDialog runs instead and the typed text is kept.
                    if (TextUtil.isNetworkConnected(UpdateLoginPwdActivity.this)) {
                        String storeId = TextUtil.getString(UpdateLoginPwdActivity.this,"store_id");
                        showProgressDialog(getString(R.string.base_loading_post));
                        // Example: a stored store_id of "12" gives the account name "admin@12".
                        String store_admin = "admin"+"@"+storeId;
                        // Both fields are read again here, so the values sent are the ones on
                        // screen at the moment of the tap.
                        MineNetWork.updateStoreLoginPwd(store_admin, et_old_pwd.getText().toString(), et_new_pwd.getText().toString(), handler);
                    } else {
                        showDialog();
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token matches everything, so every queued message and callback for this
            // handler is removed before the field is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    public static class MyHandler extends Handler {
        private final WeakReference<UpdateLoginPwdActivity> mActivity;

        public MyHandler(UpdateLoginPwdActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);

            // If the activity has already been collected, the message is ignored and no dialog or
            // view is touched.
            if (mActivity.get() != null) {
                UpdateLoginPwdActivity activity = mActivity.get();
                // The dialog is dismissed before the switch, so a message with any what value,
                // even one no case matches, still closes it.
                activity.dismissLoadingDialog();
                // UPDATE_LOGIN_PWD_SUCCESS is the only success path: it shows a toast and closes
                // the page. BASE_CONNECTION_FAILED, UPDATE_LOGIN_PWD_FAILED and
                // BASE_RETURN_DATA_NOT_NORM are handled the same way. For those, msg.obj must be a
                // String, or the cast throws.
                switch (msg.what) {
                    case MineNetWork.UPDATE_LOGIN_PWD_SUCCESS:
                        activity.toast(activity.getString(R.string.update_pwd_success));
                        activity.finish();
                        break;
                    case MineNetWork.BASE_CONNECTION_FAILED:
                        activity.toast((String) (msg.obj));
                        clearText();
                        break;
                    case MineNetWork.UPDATE_LOGIN_PWD_FAILED:
                        activity.toast((String) (msg.obj));
                        clearText();
                        break;
                    case MineNetWork.BASE_RETURN_DATA_NOT_NORM:
                        activity.toast((String) (msg.obj));
                        clearText();
                        break;
                }

            }
        }

        private void clearText(){
            // Called only from the branch of handleMessage that has already found the activity
            // non-null.
            UpdateLoginPwdActivity activity = mActivity.get();
            activity.et_old_pwd.setText("");
            activity.et_new_pwd.setText("");
            // Focus returns to the old-password field, so the user starts again from the first
            // input.
            activity.et_old_pwd.requestFocus();
        }
    }
}
