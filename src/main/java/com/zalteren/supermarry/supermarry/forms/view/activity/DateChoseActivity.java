/*
 * A screen for picking a start and end date-time with five wheels (year, month, day, hour, minute)
 * and two date fields. isLeft chooses which field is being edited: clicking a field switches it
 * and its highlight, and any wheel change rewrites that field from the current wheel positions
 * through updateDays. Both fields start at the current time, and reset sets them back to it.
 * Tapping finish checks the span, orders the two values earliest first, converts them to
 * timestamps and returns them to the caller with result code 10010. initHourAndMinutes must fill
 * its arrays before build hands them to the wheel adapters.
 */
package com.zalteren.supermarry.supermarry.forms.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.wheel.DateArrayAdapter;
import com.zalteren.supermarry.supermarry.utils.wheel.DateNumericAdapter;
import com.zalteren.supermarry.supermarry.utils.wheel.OnWheelChangedListener;
import com.zalteren.supermarry.supermarry.utils.wheel.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择起止日期的Activity，
 * 选择的结果通过setResult回传给调用的Activity
 */

public class DateChoseActivity extends Activity implements View.OnClickListener {

    //年月日和时分
    private WheelView year, month, day, hour, minute;

    //年月日时分的选项
    private String[] months;
    /**
     * Filled by build; index 60 holds the current year, and lower indexes hold earlier years.
     */
    private String[] years;
    /**
     * Day labels "1" to the last day of the current month; item i shows day i + 1.
     */
    private String[] days;
    /**
     * hours[k] holds k for k from 0 to 23, so a wheel index equals the hour it shows.
     */
    private String[] hours = new String[24];
    private String[] minutes = new String[60];

    /**
     * Today's values, passed to each adapter as its current item and used to set the starting
     * wheel positions.
     */
    private int curYear;
    private int curMonth;
    private int curDay;
    private int curHour;
    private int curMinutes;

    //标题控件
    private TextView tv_desc;
    private ImageView iv_back_black, iv_add;
    private TextView tv_finish;

    //下面的控件
    private ImageView img_reset;
    private LinearLayout ll_date_left, ll_date_right;//左右两个日期的布局
    private TextView tv_left_date, tv_right_date;//左右两个日期
    private View v_left_line, v_right_line;//日期下面的下划线

    //两个日期的标志
    private boolean isLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局
        setContentView(R.layout.activity_date_chose);
        //初始化数据
        initView();
    }

    private void initView() {
        // Must come before build, which gives the hours and minutes arrays to their adapters.
        initHourAndMinutes();
        build();
        initTitle();
        isLeft = true;

        ll_date_left = (LinearLayout) findViewById(R.id.ll_date_left);
        ll_date_right = (LinearLayout) findViewById(R.id.ll_date_right);
        tv_left_date = (TextView) findViewById(R.id.tv_left_date);
        tv_right_date = (TextView) findViewById(R.id.tv_right_date);
        img_reset = (ImageView) findViewById(R.id.img_reset);
        // Both fields start as the current time formatted yyyy-MM-dd HH:mm, the same format
        // updateDays writes and checkAndReturnDate parses.
        tv_left_date.setText(DateUtils.getTimeByTimestamp(System.currentTimeMillis() + "", "yyyy-MM-dd HH:mm"));
        tv_right_date.setText(DateUtils.getTimeByTimestamp(System.currentTimeMillis() + "", "yyyy-MM-dd HH:mm"));
        v_left_line = findViewById(R.id.v_left_line);
        v_right_line = findViewById(R.id.v_right_line);
        ll_date_left.setOnClickListener(this);
        ll_date_right.setOnClickListener(this);
        img_reset.setOnClickListener(this);
    }

    /**
     * 初始化标题
     */
    public void initTitle() {
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setVisibility(View.VISIBLE);
        tv_finish.setOnClickListener(this);
        iv_back_black.setOnClickListener(this);
        iv_add.setVisibility(View.GONE);
        tv_desc.setText("选择时间");
    }

    /**
     * 小时和分钟初始化
     */
    private void initHourAndMinutes() {
        // 0-23小时
        for (int i = 23; i >= 0; i--) {
            // As i goes from 23 down to 0, 23 - i runs 0 to 23, so each slot holds its own index
            // as text.
            hours[23 - i] = String.valueOf(23 - i);
        }
        // 0-59分钟
        for (int i = 59; i >= 0; i--) {
            minutes[59 - i] = String.valueOf(59 - i);
        }
    }

    private void build() {
        months = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        // Filled below with the 61 years up to the current one: item 0 is curYear - 60.
        years = new String[61];
        days = getDayOfMonth();
        Calendar calendar = Calendar.getInstance();
        year = (WheelView) findViewById(R.id.wheelView_year);
        year.setBackgroundResource(R.drawable.transparent_bg);
        year.setWheelBackground(R.color.white);
        year.setWheelForeground(R.drawable.wheel_val_holo);
        year.setShadowColor(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
        year.setCyclic(false);
        month = (WheelView) findViewById(R.id.wheelView_month);
        month.setBackgroundResource(R.drawable.transparent_bg);
        month.setWheelBackground(R.color.white);
        month.setWheelForeground(R.drawable.wheel_val_holo);
        month.setShadowColor(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
        day = (WheelView) findViewById(R.id.wheelView_day);
        day.setBackgroundResource(R.drawable.transparent_bg);
        day.setWheelBackground(R.color.white);
        day.setWheelForeground(R.drawable.wheel_val_holo);
        day.setShadowColor(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
        hour = (WheelView) findViewById(R.id.wheelView_hour);
        hour.setBackgroundResource(R.drawable.transparent_bg);
        hour.setWheelBackground(R.color.white);
        hour.setWheelForeground(R.drawable.wheel_val_holo);
        hour.setShadowColor(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
        minute = (WheelView) findViewById(R.id.wheelView_minutes);
        minute.setBackgroundResource(R.drawable.transparent_bg);
        minute.setWheelBackground(R.color.white);
        minute.setWheelForeground(R.drawable.wheel_val_holo);
        minute.setShadowColor(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
        // One listener is shared by all five wheels, so a change to any of them rewrites the
        // selected field.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(year, month, day, hour, minute);
            }
        };

        // 月
        curMonth = calendar.get(Calendar.MONTH);
        month.setViewAdapter(new DateArrayAdapter(this, months, curMonth));
        month.setCurrentItem(curMonth);
        month.setCyclic(true);
        month.addChangingListener(listener);

        // 年
        curYear = calendar.get(Calendar.YEAR);
        for (int i = 0; i < years.length; i++)
            years[i] = String.valueOf(curYear - 60 + i);
        year.setViewAdapter(new DateArrayAdapter(this, years, curYear));
        year.setCurrentItem(Arrays.asList(years).indexOf("" + curYear));
        year.addChangingListener(listener);

        // 日
        curDay = calendar.get(Calendar.DATE);
        day.setViewAdapter(new DateArrayAdapter(this, days, curDay));
        // Day item i shows i + 1, so indexOf of curDay yields curDay - 1.
        day.setCurrentItem(Arrays.asList(days).indexOf("" + curDay));
        day.addChangingListener(listener);

        // 时
        curHour = calendar.get(Calendar.HOUR_OF_DAY);
        hour.setViewAdapter(new DateArrayAdapter(this, hours, curHour));
        hour.setCurrentItem(curHour);
        hour.addChangingListener(listener);

        // 分
        curMinutes = calendar.get(Calendar.MINUTE);
        minute.setViewAdapter(new DateArrayAdapter(this, minutes, curMinutes));
        minute.setCurrentItem(curMinutes);
        minute.addChangingListener(listener);
    }


    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    private void updateDays(WheelView year, WheelView month, WheelView day, WheelView hour, WheelView minute) {
        Calendar calendar = Calendar.getInstance();
        if (years.length >= year.getCurrentItem()) {
            calendar.set(Calendar.YEAR, Integer.valueOf(years[year.getCurrentItem()]));
        }
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // The month index is zero-based, so one is added to get the calendar month number for the
        // day count.
        int maxDays = SysCtlUtil.getDaysByYearMonth(calendar.get(Calendar.YEAR), month.getCurrentItem() + 1);
        // The day wheel is rebuilt as 1 to maxDays each time, so its length follows the chosen
        // year and month.
        day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));

        String selectMonth = months[month.getCurrentItem()];
        String selectYear = years[year.getCurrentItem()];
        String selectDay = String.valueOf(day.getCurrentItem() + 1);
        //如果现在选择的天数大于计算出来天数的时候，就设置月份的天数为计算的天数
        int maxday = maxDays;
        // The day wheel may still sit past the new month's end; then the text is capped at
        // maxDays, for example item 30 (day 31) in a month whose maxDays is 30 writes day 30,
        // while the wheel item itself is not moved.
        if (maxday < day.getCurrentItem() + 1) {
            selectDay = String.valueOf(maxday);
        }

        if (isLeft) {
            // The written value is zero-padded, for example year item, month "03", day "6", hour 9
            // and minute 5 give 2017-03-06 09:05.
            tv_left_date.setText(selectYear + "-" + selectMonth + "-" + getTwoNum(selectDay) + " " + getTwoNum(String.valueOf(hour.getCurrentItem())) + ":" + getTwoNum(String.valueOf(minute.getCurrentItem())));
        } else {
            tv_right_date.setText(selectYear + "-" + selectMonth + "-" + getTwoNum(selectDay) + " " + getTwoNum(String.valueOf(hour.getCurrentItem())) + ":" + getTwoNum(String.valueOf(minute.getCurrentItem())));
        }

    }

    /**
     * 因为日期要拼接成2017-03-06这样的格式，然而日前和时间都可能是0到9，要格式化成00到09
     *
     * @param str
     * @return
     */
    private String getTwoNum(String str) {
        // Null or empty input is returned unchanged, and so are strings already two or more
        // characters long.
        if (!TextUtils.isEmpty(str)) {
            if (str.length() < 2) {
                str = "0" + str;
            }
        }
        return str;
    }


    private String[] getDayOfMonth() {

        // The day count comes from the month containing the current moment, so the initial day
        // wheel matches the current month.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        String[] day = new String[c.getActualMaximum(Calendar.DATE)];
        for (int i = 0; i < day.length; i++) {
            day[i] = String.valueOf(i + 1);
        }

        return day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date_left:
                // Switching fields only changes the highlight and the target; the wheels keep
                // their positions until the next change writes them into this field.
                isLeft = true;
                clickChangeBackground(isLeft);
                break;
            case R.id.ll_date_right:
                isLeft = false;
                clickChangeBackground(isLeft);
                break;
            case R.id.img_reset:
                // Reset puts both fields back to the current time without moving the wheels.
                tv_left_date.setText(DateUtils.getTimeByTimestamp(System.currentTimeMillis() + "", "yyyy-MM-dd HH:mm"));
                tv_right_date.setText(DateUtils.getTimeByTimestamp(System.currentTimeMillis() + "", "yyyy-MM-dd HH:mm"));
                break;
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.tv_finish:
                //检查并且返回时间
                checkAndReturnDate();
                break;
            default:
                break;
        }


    }

    /**
     * 检查并且返回需要的时间
     */
    public void checkAndReturnDate() {
        String leftStr = (tv_left_date.getText().toString()).trim();
        String rightStr = (tv_right_date.getText().toString()).trim();
        // The empty-date message appears only when both fields are empty; if either has text,
        // validation goes on.
        if (TextUtils.isEmpty(leftStr) && TextUtils.isEmpty(rightStr)) {
            Toast.makeText(this, "日期不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //判断月份相差几个月
            int num = DateUtils.countMonths(leftStr, rightStr, "yyyy-MM");
            if (Math.abs(num) > 5) {
                Toast.makeText(this, "选择的日期不能超过6个月", Toast.LENGTH_SHORT).show();
            } else {
                String start = "", end = "";
                // Both strings are fixed-width and zero-padded, so comparing them as text gives
                // the same order as comparing the times; the earlier one always becomes start.
                if (rightStr.compareTo(leftStr) >= 0) {
                    start = DateUtils.dateToStamp(leftStr, "yyyy-MM-dd HH:mm");
                    end = DateUtils.dateToStamp(rightStr, "yyyy-MM-dd HH:mm");
                } else if (rightStr.compareTo(leftStr) < 0) {
                    start = DateUtils.dateToStamp(rightStr, "yyyy-MM-dd HH:mm");
                    end = DateUtils.dateToStamp(leftStr, "yyyy-MM-dd HH:mm");
                }
                //回传给调用的activity
                Intent intent = new Intent();
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                // The caller reads the two timestamps from the extras "start" and "end" under
                // result code 10010.
                setResult(10010, intent);
                finish();
            }
        }
    }


    /**
     * Highlights the active field in blue with a blue underline and resets the other to black text
     * and a gray underline.
     */
    public void clickChangeBackground(boolean isleft) {
        if (isleft) {
            tv_left_date.setTextColor(Color.BLUE);
            //下面的下划线变蓝色
            v_left_line.setBackgroundResource(R.color.blue);
            //右边的恢复黑色文字和灰色下划线
            tv_right_date.setTextColor(Color.BLACK);
            v_right_line.setBackgroundResource(R.color.gray);
        } else {
            tv_right_date.setTextColor(Color.BLUE);
            //下面的下划线变蓝色
            v_right_line.setBackgroundResource(R.color.blue);
            //左边的恢复黑色文字和灰色下划线
            tv_left_date.setTextColor(Color.BLACK);
            v_left_line.setBackgroundResource(R.color.gray);
        }
    }

}
