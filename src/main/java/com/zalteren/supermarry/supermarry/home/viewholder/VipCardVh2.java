/*
 * Holds one image of a card row for reuse between binds by a RecyclerView adapter.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalteren.supermarry.supermarry.R;

public class VipCardVh2 extends RecyclerView.ViewHolder {

    public ImageView mIv_item_vipcard;

    /**
     * The field named mIv_item_vipcard is bound to the iv_item_vipcard2 ID, not iv_item_vipcard.
     */
    public VipCardVh2(View itemView) {
        super(itemView);
        mIv_item_vipcard = (ImageView) itemView.findViewById(R.id.iv_item_vipcard2);

    }
}
