/*
 * Caches a logo image and four text labels of one consume-detail row for reuse by a RecyclerView
 * adapter between binds.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

public class ConsumeDetailVH extends RecyclerView.ViewHolder {

    public TextView tv_detail_clock;
    public TextView tv_detail_time;
    public TextView tv_tip;
    public TextView tv_price;
    public ImageView iv_detail_logo;

    /**
     * No casts are written here: the generic findViewById infers the target type from each field.
     * A view of the wrong type still fails at runtime with ClassCastException.
     */
    public ConsumeDetailVH(View itemView) {
        super(itemView);
        iv_detail_logo = itemView.findViewById(R.id.iv_detail_logo);
        tv_detail_time = itemView.findViewById(R.id.tv_detail_time);
        tv_detail_clock = itemView.findViewById(R.id.tv_detail_clock);
        tv_tip = itemView.findViewById(R.id.tv_tip);
        tv_price = itemView.findViewById(R.id.tv_price);
    }
}
