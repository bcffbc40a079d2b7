/*
 * Inflates its safety settings layout on creation and attaches no listeners, data or handlers of
 * its own.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.os.Bundle;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;

public class SafeSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_salf_settings);
    }
}
