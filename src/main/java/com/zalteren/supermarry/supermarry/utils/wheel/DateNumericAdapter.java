/*
 * Supplies a wheel with the integers minValue..maxValue, where item index i shows minValue + i;
 * the item whose index equals current is blue.
 */
package com.zalteren.supermarry.supermarry.utils.wheel;

import android.content.Context;
import android.widget.TextView;

/**
 * 数字滚轮适配器：从min到max，下标为current的一项高亮显示
 */
public class DateNumericAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private int currentValue;

    public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.currentValue = current;
    }

    @Override
    protected void configureTextView(TextView view, int index) {
        // current is compared with the index, not the shown number: with minValue 1990 and current
        // 5, the highlighted item shows 1995.
        if (index == currentValue) {
            view.setTextColor(0xFF0000F0);
        }
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: minValue 1 and maxValue 12 give 12 items.
        return maxValue - minValue + 1;
    }
}
