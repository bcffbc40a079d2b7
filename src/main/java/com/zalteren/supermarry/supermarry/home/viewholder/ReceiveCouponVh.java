/*
 * Caches the text views and background layout of a coupon row so an adapter can fill date, shop
 * name, amount and discount on each bind.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

public class ReceiveCouponVh extends RecyclerView.ViewHolder {
    public TextView mFragment_dis_item_data;
    public TextView mFragment_dis_item_shopname;
    public TextView mFragment_dis_item_money;
    public TextView mFragment_dis_item_dis;
    public ImageView mIv_receivecoupon;
    /**
     * Background container of the row, found under the discount_item_bc ID, so callers can change
     * the whole row's look.
     */
    public RelativeLayout bc;

    /**
     * Looks up four text views and the background layout from itemView. Each ID must exist in the
     * row layout, or its field is null.
     */
    public ReceiveCouponVh(View itemView) {
        super(itemView);
        mFragment_dis_item_data = (TextView) itemView.findViewById(R.id.fragment_dis_item_data);
        mFragment_dis_item_shopname = (TextView) itemView.findViewById(R.id.fragment_dis_item_shopname);
        mFragment_dis_item_money = (TextView) itemView.findViewById(R.id.fragment_dis_item_money);
        mFragment_dis_item_dis = (TextView) itemView.findViewById(R.id.fragment_dis_item_dis);
        bc = (RelativeLayout) itemView.findViewById(R.id.discount_item_bc);
    }
}
