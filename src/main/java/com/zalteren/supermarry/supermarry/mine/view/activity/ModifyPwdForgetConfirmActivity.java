/*
 * Second step of the forgotten-payment-password flow: the user types a new payment password twice
 * and submits it. The click handler requires a non-empty first field, matching fields and a
 * network connection. It then passes the stored user id, the value stored under
 * BaseContans.USER_PWD and the new password to MineNetWork.setPayPwdMD5 along with the handler.
 * The result comes back as a Message to MyHandler, which closes the loading dialog and either
 * finishes on success or toasts the message text.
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

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.mine.MineNetWork;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.lang.ref.WeakReference;

/**
 * @explain  修改支付密码 --忘记支付密码 设置页
 */
public class ModifyPwdForgetConfirmActivity extends BaseActivity {
    EditText et_new_pay_pwd;
    EditText et_new_pay_pwd_confirm;
    Button btn_confirm;

    /**
     * Created with this activity at field setup and handed to MineNetWork, which reports the
     * result by sending it a Message.
     */
    MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd_confirm);
        findView();
        initEvent();

    }

    private void findView() {
        et_new_pay_pwd = (EditText) findViewById(R.id.et_new_pay_pwd);
        et_new_pay_pwd_confirm = (EditText) findViewById(R.id.et_new_pay_pwd_confirm);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        new TitleBuilder(this).setTitleDesc("设置支付密码",getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
    }

    private void initEvent() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only the first field is tested for emptiness; once it is filled, an empty
                 // confirmation fails the equality test below.
                 if (TextUtil.isEmptry(et_new_pay_pwd.getText().toString())){
                    et_new_pay_pwd.requestFocus();
                    toast("请输入新密码");
                }else if (!et_new_pay_pwd.getText().toString().equals(et_new_pay_pwd_confirm.getText().toString())){
                    toast("两次输入新密码不一致");
                }else {
                    //网络异常
                    if (!TextUtil.isNetworkConnected(ModifyPwdForgetConfirmActivity.this)) {
                        showDialog();
                    } else {
                        // Both values are read from stored data by key rather than from the
                        // screen.
                        String user_id= TextUtil.getString(ModifyPwdForgetConfirmActivity.this, BaseContans.USER_ID);
                        String old_pay_password= TextUtil.getString(ModifyPwdForgetConfirmActivity.this,BaseContans.USER_PWD);
                        // The dialog is dismissed in handleMessage for any message that reaches a
                        // live activity.
                        showProgressDialog(getString(R.string.base_loading_post));
                        MineNetWork.setPayPwdMD5(user_id,old_pay_password,et_new_pay_pwd.getText().toString(),handler);
                    }
                }
            }
        });
    }

    public static void launch(Context context){
        Intent intent=new Intent(context,ModifyPwdForgetConfirmActivity.class);
        context.startActivity(intent);
    }


    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
     * alive; when get() returns null the message is ignored.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<ModifyPwdForgetConfirmActivity> mActivity;

        public MyHandler(ModifyPwdForgetConfirmActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if(mActivity.get() != null) {//忘记密码
                // Dismissing before the switch closes the dialog even for a what code that no case
                // handles.
                mActivity.get().dismissLoadingDialog();
                switch (msg.what) {
                    case MineNetWork.SETPAYPWD_SUCCESS:
                        mActivity.get(). toast(mActivity.get().getString(R.string.set_pay_pwd_success));
                        mActivity.get().finish();
                        break;
                    case MineNetWork.BASE_CONNECTION_FAILED:
                    case MineNetWork.SETPAYPWD_FAILED:
                    case MineNetWork.BASE_RETURN_DATA_NOT_NORM:
                        // For these three codes msg.obj is cast to String, so the sender must put
                        // the message text there.
                        mActivity.get(). toast((String) msg.obj);
                        break;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Passing null removes every pending callback and message, so none is handled after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
