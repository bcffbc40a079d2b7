/*
 * Supplies the item views for a wheel. Each item is a single-line, centred TextView whose text
 * comes from the subclass's getItemText, and a TextView handed back by the wheel is reused. Any
 * index outside the item range, including the -1 used for empty slots, shows blank text.
 * Subclasses restyle items in configureTextView, which runs after the default grey colour is set.
 */
package com.zalteren.supermarry.supermarry.utils.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器基类：每一项是一个居中的TextView，文字由子类的getItemText给出
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** 第index项的文字 */
    protected abstract CharSequence getItemText(int index);

    /** 子类可在此修改每一项的样式 */
    protected void configureTextView(TextView view, int index) {
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; anything else gets a fresh one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        // The range check means getItemText only ever sees valid indexes.
        view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
        // The colour is reset on every bind because a reused view may still carry the highlight of
        // a previous index.
        view.setTextColor(0xFF585858);
        configureTextView(view, index);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return getItem(-1, convertView, parent);
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        view.setLines(1);
        // 8dp of padding on every side, converted to pixels.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    // 数据在构造时给定、之后不变，没有需要通知的观察者
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
