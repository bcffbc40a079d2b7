/*
 * Supplies a wheel with the strings of a fixed array and colours the item at array position
 * current blue; other items keep the base class's grey.
 */
package com.zalteren.supermarry.supermarry.utils.wheel;

import android.content.Context;
import android.widget.TextView;

/**
 * 文字数组滚轮适配器，下标为current的一项高亮显示
 */
public class DateArrayAdapter extends AbstractWheelTextAdapter {

    private String[] items;
    private int currentValue;

    public DateArrayAdapter(Context context, String[] items, int current) {
        super(context);
        this.items = items;
        this.currentValue = current;
    }

    @Override
    protected void configureTextView(TextView view, int index) {
        // The comparison uses the array position, so current must be an index into items.
        if (index == currentValue) {
            view.setTextColor(0xFF0000F0);
        }
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The base class only calls this for indexes from 0 to length - 1.
        return items[index];
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
