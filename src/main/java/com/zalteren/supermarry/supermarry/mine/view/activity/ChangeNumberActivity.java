/*
 * Shows the change-number layout and makes the status and navigation bars translucent, so the
 * layout can draw beneath them; TAG holds the simple class name.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

public class ChangeNumberActivity extends BaseActivity {
    public static final String TAG = ChangeNumberActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_num);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
