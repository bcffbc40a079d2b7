/*
 * Lets the user set a gesture password in two steps. The first non-empty pattern is kept in pwd,
 * and the next one is compared against it. A match is saved through TextUtil under
 * BaseContans.GUESTURE_PASS and the activity finishes. A mismatch shows a toast and keeps the
 * first pattern, so the user only has to redraw it. After every non-empty pattern, refresh()
 * rebuilds the lock view, and pwd survives because it is a field on the same instance.
 */
package com.zalteren.supermarry.supermarry.utils.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.other.ToastUtils;

public class SetGuestureActivity extends Activity {

    private GuestureLockView mGuestureLockView;

    private FrameLayout mFrameLayout;

    private TextView mTextView;

    String pwd;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SetGuestureActivity.class);
        // Unlike GuestureLockActivity.launch, no NEW_TASK flag is added here.
        context.startActivity(intent);
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guesture_lock);
        context = this;
        initView();

    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.framelayout);
        mTextView = (TextView) findViewById(R.id.textview);
        mTextView.setText("设置手势密码");
        // Here the back icon stays visible and finishes the activity without saving anything.
        findViewById(R.id.gues_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGuestureLockView = new GuestureLockView(context, new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String pwd) {
                if (!TextUtils.isEmpty(pwd)) {

                    // An empty field means this is the first pattern of the pair. Otherwise it is
                    // the confirming draw.
                    if (!TextUtil.isEmptry(SetGuestureActivity.this.pwd)) {
                        if (pwd.equals(SetGuestureActivity.this.pwd)) {
                            TextUtil.setString(SetGuestureActivity.this, BaseContans.GUESTURE_PASS, pwd);
                            ToastUtils.showToast(context, "密码设置成功");
                            finish();
                            refresh();
                        } else {
                            // The first pattern is not cleared, so the next draw is compared with
                            // it again.
                            ToastUtils.showToast(context, "两次密码不一样");
                        }
                    } else {
                        // Kept in the field rather than saved, so nothing is stored until a
                        // second, equal pattern arrives.
                        SetGuestureActivity.this.pwd = pwd;
                        ToastUtils.showToast(context, "请再次输入密码");
                    }
                    // Runs after every non-empty pattern, so the grid is cleared for the next
                    // draw.
                    refresh();
                }
            }

            @Override
            public void checkedFail() {

            }
        });
        mGuestureLockView.setParentView(mFrameLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Variate.PASSWORD = null;
    }

    public void refresh() {
        onCreate(null);
    }

}
