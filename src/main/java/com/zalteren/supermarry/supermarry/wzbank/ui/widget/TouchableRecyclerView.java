/*
 * A RecyclerView subclass that adds no behaviour. Each of its three constructors passes straight
 * to RecyclerView's matching one, which lets layouts declare it by this class name.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 字母索引列表用的 RecyclerView（布局里声明）
 */
public class TouchableRecyclerView extends RecyclerView {

    public TouchableRecyclerView(Context context) {
        super(context);
    }

    public TouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
