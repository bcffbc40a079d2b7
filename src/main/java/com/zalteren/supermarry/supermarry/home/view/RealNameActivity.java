/*
 * Collects a user's real name and ID card number, checks them locally, and posts them for
 * real-name verification. Clicking confirm runs the checks in order, shows a progress dialog, and
 * hands the data to MineNetWork.postUploadRealname together with the activity's handler. The reply
 * comes back as a Message to MyHandler, which dismisses the dialog and then shows the failure text
 * or closes the screen. MyHandler holds the activity only weakly, and onDestroy clears its queue
 * so late replies are dropped.
 */
package com.zalteren.supermarry.supermarry.home.view;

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

/**
 * 描述:个人实名
 */
public class RealNameActivity extends BaseActivity {

    public EditText et_realname;
    public EditText et_idcard_number;
    public Button btn_confirm;
    /**
     * Built during construction with the no-argument Handler constructor, so it binds to the
     * looper of the thread creating the activity. That is the main thread, which lets
     * handleMessage touch views and dialogs.
     */
    public MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        findView();
        initEvent();
    }

    private void findView() {
        new TitleBuilder(this).setTitleDesc("实名认证", getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
        et_realname = (EditText) findViewById(R.id.et_realname);
        et_idcard_number = (EditText) findViewById(R.id.et_idcard_number);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void initEvent() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: name, then ID card format, then network. The first
                // failure shows a toast or dialog and returns, so no progress dialog appears and
                // no request is sent.
                if (TextUtil.isEmptry(et_realname.getText().toString())) {
                    Toast.makeText(RealNameActivity.this, getString(R.string.please_fillin_real_name),  Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtil.validateIdCard(et_idcard_number.getText().toString())) {
                    Toast.makeText(RealNameActivity.this,getString(R.string.please_fillin_idcard_number),  Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtil.isNetworkConnected(RealNameActivity.this)) {
                    showDialog();
                    return;
                }
                // The user id is read from the value stored under BaseContans.USER_ID on every
                // click.
                String userId = TextUtil.getString(RealNameActivity.this, BaseContans.USER_ID);
                String realName = et_realname.getText().toString();
                String idcard_number = et_idcard_number.getText().toString();
                // The handler dismisses this dialog only for the codes postUploadRealname sends. Any other
                // reply code leaves it showing.
                showProgressDialog(getString(R.string.base_loading_post));
                MineNetWork.postUploadRealname(userId, realName, idcard_number, handler);
            }
        });

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, RealNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a reply arriving after
        // destroy never reaches handleMessage.
        handler.removeCallbacksAndMessages(null);
    }

    public static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a request is still in flight.
         * handleMessage then gets null and ignores the message.
         */
        private final WeakReference<RealNameActivity> mActivity;

        public MyHandler(RealNameActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            RealNameActivity activity = this.mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // failure results carry a message to show
                    case MineNetWork.BASE_CONNECTION_FAILED:
                    case MineNetWork.UPLOAD_REALNAME_FAILED:
                    case MineNetWork.BASE_RETURN_DATA_NOT_NORM:
                        activity.dismissLoadingDialog();
                        // msg.obj is cast to String, so any sender of these three codes has to put
                        // a String there.
                        activity.toast((String) msg.obj);
                        break;
                    // upload succeeded
                    case MineNetWork.UPLOAD_REALNAME_SUCCESS:
                        activity.dismissLoadingDialog();
                        // The screen closes with no result set for the caller.
                        activity.finish();
                    default:
                        break;
                }

            }
        }
    }


}
