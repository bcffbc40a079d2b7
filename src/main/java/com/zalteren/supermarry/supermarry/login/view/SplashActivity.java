/*
 * Shows the splash layout for one second and then picks the next screen from stored values. With
 * no stored STORE_ID it opens login, with a stored gesture password it opens the gesture lock, and
 * otherwise it opens the main screen, finishing the splash in every case. The pending launch lives
 * in a main-looper Handler and is cancelled in onDestroy. getUserInfo requests user data for a uid
 * and records it and its progress flags in BaseCache.
 */
package com.zalteren.supermarry.supermarry.login.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.mine.bean.UserInfoHttp;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.gesture.GuestureLockActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    public static final String HTTP_TAG = "SplashActivity.class";
    /**
     * Bound to the main looper so the delayed runnable runs on the UI thread, where starting
     * activities and calling finish is allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mLaunchRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        mLaunchRunnable = new Runnable() {

            @Override
            public void run() {
                // Stored values are read when the delay ends rather than in onCreate, so the route
                // follows what is stored at that moment.
                String uid = TextUtil.getString(SplashActivity.this, BaseContans.STORE_ID);

                if (TextUtil.isEmptry(uid)) {
                    LoginActivity.launch(SplashActivity.this);
                    finish();
                } else if (!TextUtil.isEmptry(TextUtil.getString(SplashActivity.this, BaseContans.GUESTURE_PASS))) {
                    GuestureLockActivity.launch(SplashActivity.this);
                    finish();
                } else {

                    MainActivity.launch(SplashActivity.this);
                    finish();
                }
            }
        };
        // The delay is 1000 ms; the runnable fires once, and it does not fire at all if onDestroy
        // removes it first.
        mHandler.postDelayed(mLaunchRunnable, 1000);
    }

    private void getUserInfo(String uid) {
        // The start flag is set before the request, while the success flag and cached data change
        // only when the parsed status is 1, so a failure or any other status leaves them as they
        // were.
        BaseCache.setIsGetUserInfoStart(true);
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id", uid));
        OkHttpUtil.okHttpGet(HttpURL.USER_USER_INFO, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                if (response.contains("status")) {
                    UserInfoHttp registerInfo = JsonUtil.toJavaBean(response, UserInfoHttp.class);
                    if (1 == registerInfo.status) {
                        BaseCache.setUserInfo(registerInfo.getData());
                        BaseCache.setIsGetUserInfo(true);
                        lg("registerInfo:" + registerInfo.toString());
                    }
                }
                lg("loginHttp" + response);
            }

            @Override
            public void onRequestFail(String response) {
                lg("loginHttp:fail" + response);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.splash, menu);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable first means that leaving the splash within the first second does
        // not still open the next screen.
        mHandler.removeCallbacks(mLaunchRunnable);
        super.onDestroy();
    }
}
