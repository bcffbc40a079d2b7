/*
 * Holds the six views of one list row: two images and four text fields. They are looked up once
 * when the holder is built, so a RecyclerView adapter can rebind them on reuse without searching
 * the view tree again.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

public class AddVipCardVh extends RecyclerView.ViewHolder {

    public ImageView iv_add_card;
    public ImageView iv_activition_rightnow;
    public TextView tv_activation_state;
    public TextView  tv_add_vipcard_name;
    public TextView  tv_add_vipcard_category;
    public TextView  tv_add_vipcard_phone;

    /**
     * Each lookup searches only the inflated itemView. An ID missing from that layout leaves its
     * field null, so the row layout must define all six IDs.
     */
    public AddVipCardVh(View itemView) {
        super(itemView);
        tv_add_vipcard_name = (TextView) itemView.findViewById(R.id.tv_add_vipcard_name);
        iv_activition_rightnow = (ImageView) itemView.findViewById(R.id.iv_activition_rightnow);
        tv_activation_state = (TextView) itemView.findViewById(R.id.tv_activation_state);
        iv_add_card = (ImageView) itemView.findViewById(R.id.iv_add_card);
        tv_add_vipcard_phone = (TextView) itemView.findViewById(R.id.tv_add_vipcard_phone);
        tv_add_vipcard_category = (TextView) itemView.findViewById(R.id.tv_add_vipcard_category);


    }
}
