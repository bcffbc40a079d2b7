/*
 * Changes the stored gesture password in three drawing steps, driven by the fields verified and
 * newPwd. Each stroke reaches checkedSuccess. The first stroke is checked against the saved value,
 * the next is recorded as the new pattern, and the one after that saves it if it matches. A failed
 * confirmation goes back to the first-new-pattern step without asking for the old pattern again.
 */
package com.zalteren.supermarry.supermarry.utils.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

/**
 * 修改手势密码：先验证原手势密码，再两次绘制新密码，一致则保存
 */
public class ResetPwdActivity extends Activity {

    private TextView mTextView;
    // 原密码已验证
    private boolean verified;
    // 第一次绘制的新密码
    private String newPwd;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guesture_lock);
        mTextView = (TextView) findViewById(R.id.textview);
        mTextView.setText("请绘制原手势密码");
        findViewById(R.id.gues_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new GuestureLockView(this, new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String pwd) {
                if (!verified) {
                    // The saved value is read under BaseContans.GUESTURE_PASS; a wrong pattern
                    // leaves verified false, so the next stroke is checked against it again.
                    if (pwd.equals(TextUtil.getString(ResetPwdActivity.this, BaseContans.GUESTURE_PASS))) {
                        verified = true;
                        mTextView.setText("请绘制新手势密码");
                    } else {
                        toast("原手势密码错误");
                    }
                } else if (newPwd == null) {
                    newPwd = pwd;
                    mTextView.setText("请再次绘制新手势密码");
                } else if (newPwd.equals(pwd)) {
                    TextUtil.setString(ResetPwdActivity.this, BaseContans.GUESTURE_PASS, pwd);
                    toast("手势密码修改成功");
                    finish();
                } else {
                    // Clearing newPwd returns to the first-draw step while verified stays true.
                    newPwd = null;
                    mTextView.setText("请绘制新手势密码");
                    toast("两次密码不一样");
                }
            }

            @Override
            public void checkedFail() {
            }
        }).setParentView((FrameLayout) findViewById(R.id.framelayout));
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the last stroke held in the shared static field so it does not outlive this
        // screen.
        Variate.PASSWORD = null;
    }
}
