/*
 * Refund detail screen that only sets the common_listview layout in onCreate, with no data binding
 * or click handling.
 */
package com.zalteren.supermarry.supermarry.order.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalteren.supermarry.supermarry.R;

/**
 * <pre>
 *     desc   : 退款详情
 * </pre>
 */
public class RefundDetailActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview);
    }
}
