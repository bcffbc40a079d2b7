/*
 * Reuses WheelYearMonthDialog unchanged and adds only access to the title view, looked up by id.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.app.Activity;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

/**
 * 年月日选择Dialog：与WheelYearMonthDialog是同一个对话框，另可取标题
 */
public class WheelYearMonthDayDialogA extends WheelYearMonthDialog {

    public WheelYearMonthDayDialogA(Activity context) {
        super(context);
    }

    public WheelYearMonthDayDialogA(Activity context, TextView tv_time) {
        super(context, tv_time);
    }

    public TextView getTv_title() {
        // Looks the view up on each call, so it reflects whatever content the dialog currently
        // has.
        return (TextView) findViewById(R.id.tv_title);
    }
}
