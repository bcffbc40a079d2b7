/*
 * Builds an income entry form with an amount field, a remark field, a radio group and a month-day
 * picker. onCreate binds the views, wires the listeners, then sets the title and creates the date
 * dialog. Tapping the time label opens that dialog, and its sure button closes it and rewrites the
 * label from the wheel positions. The clear icon empties the amount field, and the confirm button
 * only shows a short toast.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.WheelYearMonthDayDialogA;

/**
 * desc   : 收入记录(输入界面)
 */

public class RevenueInputActivity extends BaseActivity{
    EditText et_count, et_remark;
    TextView tv_time;
    RadioGroup radiogroup;
    ImageView iv_clear;
    Button btn_confirm;
    private WheelYearMonthDayDialogA wheelMonthDayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_input);
        findView();
        initEvent();
        initView();
    }

    private void findView() {
       tv_time = (TextView) findViewById(R.id.tv_time);
       radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
       et_count = (EditText) findViewById(R.id.et_count);
       iv_clear = (ImageView) findViewById(R.id.iv_clear);
       et_remark = (EditText) findViewById(R.id.et_remark);
       btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    /**
     * The time listener allows for a null dialog because initView, which creates the dialog, runs
     * after this method.
     */
    private void initEvent() {
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_count.setText("");
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(RevenueInputActivity.this,"确认",Toast.LENGTH_SHORT).show();
            }
        });

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown only when it is not already visible, so a repeated tap does
                // not call show on an open dialog.
                if (wheelMonthDayDialog != null && !wheelMonthDayDialog.isShowing()) {
                    wheelMonthDayDialog.show();
                }
            }
        });
    }


    private void initView() {
        new TitleBuilder(this).setTitleDesc( "收入", getResources().getColor(R.color.black)).getAddIvEvent(true,false,null);
        initMonthDayDialog();
        refreshTvTime();
    }

    /**
     * Builds the label from the month wheel's current text and the day wheel's zero-based index
     * plus one, zero-padded to two digits. For example, day index 4 gives day 5, written "05", so
     * the label reads "<month>-05". initMonthDayDialog must have run first.
     */
    private void refreshTvTime(){
        String s = wheelMonthDayDialog.getMonths()[wheelMonthDayDialog.getMonth().getCurrentItem()];
        int day = wheelMonthDayDialog.getDay().getCurrentItem()+1;
        String  daystr;
        if (day < 10) {
            daystr = "0" + day;
        }else{
            daystr = String.valueOf(day);
        }
        tv_time.setText(s + "-"+ daystr);
    }

    /**
     * Static entry point, so callers can start this screen without building the intent themselves.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,RevenueInputActivity.class);
        context.startActivity(intent);
    }

    private void initMonthDayDialog() {
        getLayoutInflater().inflate(R.layout.item_wheel_time, null);
        wheelMonthDayDialog = new WheelYearMonthDayDialogA(this);
        wheelMonthDayDialog.getTv_title().setText(R.string.select_month_day);
        // Hiding the year wheel leaves only month and day, which matches the month-day label
        // written by refreshTvTime.
        wheelMonthDayDialog.getYear().setVisibility(View.GONE);
        // The dialog is not cancelable, so back or an outside touch does not close it; only the
        // sure and cancel buttons do.
        wheelMonthDayDialog.setCancelable(false);
        wheelMonthDayDialog.getTv_sure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                wheelMonthDayDialog.cancel();
                int year = wheelMonthDayDialog.getCurYear() - 60
                        + wheelMonthDayDialog.getYear().getCurrentItem();
                refreshTvTime();
            }


        });

        wheelMonthDayDialog.getTv_cancle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                wheelMonthDayDialog.cancel();

            }
        });
    }
}
