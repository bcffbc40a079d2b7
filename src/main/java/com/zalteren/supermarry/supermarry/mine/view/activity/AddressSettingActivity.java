/*
 * Displays the address list layout with no handling of its own beyond what BaseActivity supplies;
 * TAG holds the simple class name.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.os.Bundle;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

public class AddressSettingActivity extends BaseActivity{
    public static final String TAG = AddressSettingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
    }
}
