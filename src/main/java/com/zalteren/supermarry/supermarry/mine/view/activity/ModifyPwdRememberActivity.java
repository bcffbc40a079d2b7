/*
 * Changes the payment password when the user still knows it: old password, new password and its
 * confirmation are entered and submitted together. The confirm button's click checks each field in
 * order, then the network. It then calls MineNetWork.updatePayPwd with the stored user id and the
 * typed passwords, passing the handler that receives the result. MyHandler, holding the activity
 * only weakly, closes the loading dialog, then finishes the screen on success or toasts the
 * returned text. onDestroy clears queued messages and drops the handler.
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
 * @explain  修改支付密码 --记住支付密码，输入原密码设置页
 */

public class ModifyPwdRememberActivity extends BaseActivity implements View.OnClickListener {
    EditText et_old_pwd;
    EditText et_new_pwd;
    EditText et_new_pwd_confirm;
    Button btn_confirm;
    private String HTTP_TAG="ModifyPwdRememberActivity.class";
    /**
     * Passed to MineNetWork.updatePayPwd, which reports the outcome by sending it a Message.
     */
    MyHandler handler=new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remember_pwd);
        findView();
        initView();
        initEvent();
    }



    private void findView() {
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) findViewById(R.id.new_pwd);
        et_new_pwd_confirm = (EditText) findViewById(R.id.new_pwd_confirm);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }



    private void initView() {
        new TitleBuilder(this).setTitleDesc("修改支付密码",getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
    }

    private void initEvent() {
        btn_confirm.setOnClickListener(this);
    }

    public static void launch(Context context){
        Intent intent=new Intent(context,ModifyPwdRememberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops any late result from being handled after the
        // activity is gone.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // Checks run old, new, then match; the first one to fail focuses its field where
                // relevant, shows a toast and stops.
                if (TextUtil.isEmptry(et_old_pwd.getText().toString())){
                    et_old_pwd.requestFocus();
                    toast("请输入原始密码");
                } else  if (TextUtil.isEmptry(et_new_pwd.getText().toString())){
                    et_new_pwd.requestFocus();
                    toast("请输入新密码");
                }else if (!et_new_pwd.getText().toString().equals(et_new_pwd_confirm.getText().toString())){
                    toast("两次输入新密码不一致");
                } else {
                    //网络异常
                    if (!TextUtil.isNetworkConnected(ModifyPwdRememberActivity.this)) {
                        showDialog();
                    } else {
                        // The user id comes from stored data by key, while all passwords come from
                        // the screen.
                        String user_id= TextUtil.getString(ModifyPwdRememberActivity.this, BaseContans.USER_ID);
                        showProgressDialog(getString(R.string.base_loading_post));
                        // The new password is passed before the old one in this call.
                        MineNetWork.updatePayPwd(user_id,et_new_pwd.getText().toString(),et_old_pwd.getText().toString(),handler);
                    }
                }
                break;
            case R.id.llout_oldPwd:
                et_old_pwd.requestFocus();
                break;
            case R.id.llout_newPwd:
                et_new_pwd.requestFocus();
                break;
            case R.id.llout_newPwdConfirm:
                et_new_pwd_confirm.requestFocus();
                break;
        }

    }
    /**
     * Static with a WeakReference so a queued result cannot keep the activity alive; a null get()
     * means the message is ignored.
     */
    public static class MyHandler extends Handler{
        private final WeakReference<ModifyPwdRememberActivity> mActivity;

        public MyHandler(ModifyPwdRememberActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if(mActivity.get() != null) {//记住支付密码
                ModifyPwdRememberActivity activity = mActivity.get();
                // Dismissing before the switch closes the dialog even for a what code no case
                // handles.
                activity.dismissLoadingDialog();
                switch (msg.what) {
                    case MineNetWork.UPDATE_PAY_PWD_SUCCESS:
                        activity. toast(activity.getString(R.string.set_pay_pwd_success));
                        activity.finish();
                        break;
                    case MineNetWork.BASE_CONNECTION_FAILED:
                    case MineNetWork.UPDATE_PAY_PWD_FAILED:
                    case MineNetWork.BASE_RETURN_DATA_NOT_NORM:
                        // For these three codes msg.obj is cast to String, so the sender must put
                        // the message text there.
                        activity. toast((String) msg.obj);
                        break;
                }
            }
        }
    }
}
