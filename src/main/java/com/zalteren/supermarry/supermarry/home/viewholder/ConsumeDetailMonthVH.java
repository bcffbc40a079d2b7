/*
 * Caches the month and year labels and the enclosing layout of a month header row, so an adapter
 * can fill them on each bind.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

public class ConsumeDetailMonthVH extends RecyclerView.ViewHolder {
    public TextView tv_detail_month;
    public TextView tv_detail_year;
    public RelativeLayout ll_consume_month;

    /**
     * The cast to RelativeLayout throws ClassCastException if the view with that ID in the row
     * layout is any other type.
     */
    public ConsumeDetailMonthVH(View itemView) {
        super(itemView);
        tv_detail_month = (TextView) itemView.findViewById(R.id.tv_detail_month);
        tv_detail_year = (TextView) itemView.findViewById(R.id.tv_detail_year);
        ll_consume_month = (RelativeLayout) itemView.findViewById(R.id.ll_consume_month);


    }
}
