/*
 * Centred dialog with three wheels for picking a year, month and day, inflated from the
 * dialog_bill_datepicker layout. build() fills a 61-year list ending at the current year and a day
 * list for the current month, sets the month and day wheels to today, and registers one change
 * listener on all three wheels. Whenever any wheel moves, updateDays replaces the day wheel's
 * adapter to fit the selected year and month. The confirm and cancel views are only looked up
 * here, so callers attach their own click handling through the getters and read the wheels'
 * current items.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.wheel.DateArrayAdapter;
import com.zalteren.supermarry.supermarry.utils.wheel.DateNumericAdapter;
import com.zalteren.supermarry.supermarry.utils.wheel.OnWheelChangedListener;
import com.zalteren.supermarry.supermarry.utils.wheel.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年月选择Dialog
 * 
 */
public class WheelYearMonthDialog extends TransparentDialog {
	/**
	 * Two-digit labels where index 0 is January, matching the zero-based Calendar.MONTH, so a
	 * month wheel index maps straight to its label.
	 */
	private String[] months = new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	// Filled in build() with the 61 years up to the current one: item 0 is curYear - 60.
	private String[] years = new String[61];
	private int curYear;
	private int curMonth;
	private int curDay;

	public String[] getYears() {
		return years;
	}

	public WheelView getYear() {
		return year;
	}

	public WheelView getMonth() {
		return month;
	}

	public WheelView getDay() {
		return day;
	}

	public String[] getDays() {
		return days;
	}

	public int getCurYear() {
		return curYear;
	}

	public int getCurMonth() {
		return curMonth;
	}

	public TextView getTv_sure() {
		return tv_sure;
	}

	public TextView getTv_cancle() {
		return tv_cancle;
	}

	public String[] getMonths() {
		return months;
	}

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private TextView tv_sure;
	private TextView tv_cancle;
	private String[] days;
	private Activity context;

	public WheelYearMonthDialog(Activity context) {
		super(context);
		this.context = context;
		build();
	}

	/**
	 * Besides building the wheels, this writes today's year and month into tv_time; for example, a
	 * curMonth of 2 shows the label "03".
	 */
	public WheelYearMonthDialog(Activity context, TextView tv_time) {
		super(context);
		this.context = context;
		build();
		// curYear 是年份值而非数组下标
		tv_time.setText(curYear + "年" + months[curMonth] + "月");

	}

	private void build() {
		// days covers only the current month and is computed before the wheels are built, so the
		// day adapter below has data.
		days = getDayOfMonth();
		// A single listener is shared by all three wheels. It ignores its arguments and reads the
		// year, month and day fields, which are assigned below before any change can fire.
		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 滑动时,获得最新天数资讯
				updateDays(year, month, day);
			}
		};

		// 构造对话框视图
		Calendar calendar = Calendar.getInstance();
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_bill_datepicker, null);
		year = (WheelView) dialogView.findViewById(R.id.wheelView_year);
		year.setBackgroundResource(R.drawable.transparent_bg);
		year.setWheelBackground(R.color.white);
		year.setWheelForeground(R.drawable.wheel_val_holo);
		year.setShadowColor(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
		// The year list has fixed ends, so it does not wrap, unlike the month wheel.
		year.setCyclic(false);

		month = (WheelView) dialogView.findViewById(R.id.wheelView_month);
		month.setBackgroundResource(R.drawable.transparent_bg);
		month.setWheelBackground(R.color.white);
		month.setWheelForeground(R.drawable.wheel_val_holo);
		month.setShadowColor(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);

		day = (WheelView) dialogView.findViewById(R.id.wheelView_day);
		day.setBackgroundResource(R.drawable.transparent_bg);
		day.setWheelBackground(R.color.white);
		day.setWheelForeground(R.drawable.wheel_val_holo);
		day.setShadowColor(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);

		// 初始化时间
		curMonth = calendar.get(Calendar.MONTH);
		// curMonth is zero-based (0 for January), so it serves both as the index into months and
		// as the wheel position.
		month.setViewAdapter(new DateArrayAdapter(context, months, curMonth));
		month.setCurrentItem(curMonth);
		month.setCyclic(true);
		month.addChangingListener(listener);

		curYear = calendar.get(Calendar.YEAR);
		for (int i = 0; i < years.length; i++)
			years[i] = String.valueOf(curYear - 60 + i);
		year.setViewAdapter(new DateArrayAdapter(context, years, curYear));
		// The wheel index differs from the year value, so it is found by string: the current year
		// gives index 60.
		year.setCurrentItem(Arrays.asList(years).indexOf("" + curYear));
		year.addChangingListener(listener);

		curDay = calendar.get(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateArrayAdapter(context, days, curDay));
		// days holds "1" through the month length, so day d is found at index d - 1 by string
		// search; for example, day 15 gives index 14.
		day.setCurrentItem(Arrays.asList(days).indexOf("" + curDay));
		day.addChangingListener(listener);

		// 获取确定和取消按钮
		tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
		tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);

		// 设置对话框的视图资料
		getAttr().gravity = Gravity.CENTER;
		setContentView(dialogView);
	}

	/**
	 * Starts from today's Calendar with only the year and month replaced, gets the month length
	 * from SysCtlUtil using a one-based month (wheel index + 1), and swaps in a numeric adapter
	 * from 1 to that length.
	 */
	private void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		if (years.length >= year.getCurrentItem())
			calendar.set(Calendar.YEAR, Integer.valueOf(years[year.getCurrentItem()]));
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = SysCtlUtil.getDaysByYearMonth(calendar.get(Calendar.YEAR), month.getCurrentItem() + 1);
		// The last argument is the Calendar's day of month minus one (15 gives 14), passed to the
		// adapter; the day wheel's own current item is not changed here.
		day.setViewAdapter(new DateNumericAdapter(context, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
	}

	/**
	 * 获得本月天数数组并转换
	 */
	private String[] getDayOfMonth() {
		// 得到当前月的天数
		int count = Calendar.getInstance(Locale.CHINA).getActualMaximum(Calendar.DAY_OF_MONTH);
		String[] day = new String[count];
		for (int i = 0; i < count; i++) {
			day[i] = String.valueOf(i + 1);
		}
		return day;
	}

}
