/*
 * Sets a payment password by submitting the login password and the new payment password. The
 * confirm button checks both fields and the network, shows a progress dialog, and passes the
 * values with the stored user id to MineNetWork.setPayPwd. The reply is posted to MyHandler, which
 * holds the activity only weakly and closes the progress dialog on every message. On success it
 * finishes the screen; on failure it toasts the text from the reply. onDestroy clears the
 * handler's queue.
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
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.lang.ref.WeakReference;

public class SetPayPwdActivity extends BaseActivity{
    EditText et_login_pwd;
    EditText et_pay_pwd;
    Button btn_confirm;
    /**
     * Created during field initialization, so the handler is bound to the looper of the thread
     * that constructs the activity.
     */
    MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        findView();
        initEvent();
    }

    private void findView() {
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        et_pay_pwd = (EditText) findViewById(R.id.et_pay_pwd);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleDesc("设置支付密码", getResources().getColor(R.color.black))
                .getAddIvEvent(true,false,null);
    }

    private void initEvent() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: login password, then payment password, then network, and
                // only the first failure is reported.
                if(TextUtil.isEmptry(et_login_pwd.getText().toString())){
                    Toast.makeText(SetPayPwdActivity.this,R.string.please_input_login_password,Toast.LENGTH_SHORT).show();
                }else if(TextUtil.isEmptry(et_pay_pwd.getText().toString())){
                    Toast.makeText(SetPayPwdActivity.this,R.string.please_input_pay_password,Toast.LENGTH_SHORT).show();
                }else if(TextUtil.isNetworkConnected(SetPayPwdActivity.this)){
                    String userId = TextUtil.getString(SetPayPwdActivity.this, BaseContans.USER_ID);
                    SetPayPwdActivity.this.showProgressDialog();
                    // The handler is passed along so the result is posted back to MyHandler.
                    MineNetWork.setPayPwd(userId,
                            et_login_pwd.getText().toString(),
                            et_pay_pwd.getText().toString(),handler);
                }else{
                    showDialog();
                }
            }
        });
    }
    public static void launch(Context mContext){
        Intent i = new Intent(mContext,SetPayPwdActivity.class);
        mContext.startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so replies arriving after
        // destroy are dropped.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler= null;
        }
    }

    /**
     * Being static, MyHandler holds no implicit reference to the activity; the weak reference lets
     * the activity be collected while a request is outstanding.
     */
    public static class MyHandler extends Handler{
        private final WeakReference<SetPayPwdActivity> mActivity;

        public MyHandler(SetPayPwdActivity activity){
            mActivity = new WeakReference<SetPayPwdActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            // If the activity has already been collected, the message is ignored.
            if ((mActivity.get()) != null) {
                SetPayPwdActivity activity = mActivity.get();
                // The progress dialog closes for every message, including codes not handled below.
                activity.dismissLoadingDialog();
                switch (msg.what){
                    case MineNetWork.SETPAYPWD_SUCCESS://设置支付密码成功
                        activity.toast(activity.getString(R.string.set_pay_pwd_success));
                        activity.finish();
                        break;
                    case MineNetWork.BASE_CONNECTION_FAILED:
                    case MineNetWork.SETPAYPWD_FAILED:
                    case MineNetWork.BASE_RETURN_DATA_NOT_NORM://设置失败或请求出错，提示信息
                        // For a connection error, a server refusal or malformed data, the text
                        // carried in msg.obj is shown.
                        activity.toast((String)msg.obj);
                        break;
                }
            }
        }
    }
}
