/*
 * Shows a gesture-pattern lock screen and compares each drawn pattern with the one saved by
 * TextUtil under BaseContans.GUESTURE_PASS. The Drawl.GestureCallBack passed to GuestureLockView
 * drives the flow. A match opens MainActivity. A mismatch shows an error toast and rebuilds the
 * screen, and the third drawn pattern that does not match sends the user to LoginActivity.
 * refresh() reruns onCreate on the same instance, so the view is rebuilt while the attempt counter
 * is kept. The back key is swallowed, and onDestroy clears the shared Variate.PASSWORD.
 */
package com.zalteren.supermarry.supermarry.utils.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.login.view.LoginActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

public class GuestureLockActivity extends Activity {


    private GuestureLockView mGuestureLockView;

    private FrameLayout mFrameLayout;

    private Context context;

    String pwd;

    /**
     * Counts drawn patterns since this instance was created. It lives in a field, so refresh()
     * does not reset it. Three mismatches in a row give counts 1 and 2 with an error toast, then 3
     * goes to login.
     */
    private int count = 0;

    public static void launch(Context context) {

        Intent intent = new Intent(context, GuestureLockActivity.class);
        // NEW_TASK lets this be called from a non-Activity context, which Android otherwise
        // rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guesture_lock);

        context = this;
        // Re-read on every onCreate, including each refresh(). If the value is null or empty,
        // drawing a pattern only increments count.
        pwd = TextUtil.getString(GuestureLockActivity.this, BaseContans.GUESTURE_PASS);
        initView();
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.framelayout);
        TextView mTextView = (TextView) findViewById(R.id.textview);
        mTextView.setText("手势解锁");
        ImageView back = (ImageView) findViewById(R.id.gues_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With the back icon hidden and the back key blocked, the only ways out are a matching
        // pattern or the third mismatch.
        back.setVisibility(View.GONE);

        mGuestureLockView = new GuestureLockView(context, new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String pwd) {
                // Incremented before the empty check, so draws made when no pattern is stored
                // still count toward the limit.
                count++;
                if (!TextUtils.isEmpty(GuestureLockActivity.this.pwd)) {
                    if (GuestureLockActivity.this.pwd.equals(pwd)) {
                        Intent intent = new Intent(GuestureLockActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (count == 3) {
                        LoginActivity.launch(GuestureLockActivity.this);
                        Toast.makeText(context, "密码错误超过3次，请重新登录", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                        refresh();
                    }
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
        // Clears the static scratch value that both gesture activities reset when they are
        // destroyed.
        Variate.PASSWORD = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the lock cannot be dismissed with it.
            return true;//不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);
    }

    public void refresh() {
        // A null bundle means no saved state. onCreate sets the layout again and builds a new
        // GuestureLockView, which clears the drawn pattern.
        onCreate(null);
    }

}
