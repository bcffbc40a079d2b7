/*
 * Caches the views of a selectable top-up option row: its container, a checkbox, a number, a unit
 * and a description.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

class MyViewHolder extends RecyclerView.ViewHolder {
    /**
     * checkbox选中
     */
    CheckBox checkBox;

    /**
     * 充值的数字
     */
    TextView tv_number;

    /**
     * 充值的单位个数
     */
    TextView tv_unit;

    /**
     * 描述
     */
    TextView tv_describe;
    RelativeLayout item;

    /**
     * The container is looked up by pay_pop_item, so the row layout must define that id along with
     * the other four.
     */
    public MyViewHolder(View itemView) {
        super(itemView);
        item =(RelativeLayout) itemView.findViewById(R.id.pay_pop_item);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
    }
}
