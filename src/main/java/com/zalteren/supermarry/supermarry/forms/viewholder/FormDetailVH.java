/*
 * Holds the views of one form detail row so an adapter can set time, amount, order number, type
 * icon and clock without looking them up again on each bind.
 */
package com.zalteren.supermarry.supermarry.forms.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

public class FormDetailVH extends RecyclerView.ViewHolder {

    public TextView mTv_formdetail_time;    //消费或充值时间
    public TextView mTv_formdetail_price;   //充值或消费的金钱
    public TextView mtv_order_sn;   //消费或充值的单号
    public ImageView mIv_formdetail_logo;   //用来判断是充值或消费
    public TextView tv_formdetail_clock;    //时间
    /**
     * Each child is found by id once, when the holder is created; if the layout lacks one of these
     * ids, that field stays null.
     */
    public FormDetailVH(View itemView) {
        super(itemView);
        mTv_formdetail_time = (TextView) itemView.findViewById(R.id.tv_formdetail_time);
        mTv_formdetail_price = (TextView) itemView.findViewById(R.id.tv_formdetail_price);
        mtv_order_sn = (TextView) itemView.findViewById(R.id.tv_order_sn);
        mIv_formdetail_logo = (ImageView) itemView.findViewById(R.id.iv_formdetail_logo);
        tv_formdetail_clock = (TextView) itemView.findViewById(R.id.tv_formdetail_clock);
    }
}
