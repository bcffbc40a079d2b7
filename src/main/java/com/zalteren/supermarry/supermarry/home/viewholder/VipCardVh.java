/*
 * Caches the views of one card row: two card images, the number, balance, money and level labels,
 * the CardView and its inner layout, and two shield images. An adapter sets these on each bind
 * without searching the view tree again.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

public class VipCardVh extends RecyclerView.ViewHolder {


    public ImageView mIv_item_vipcard;
    public TextView tv_vipcard_card_no_item; //卡号
    public TextView tv_vipcard_banner_money; //余额

    /**
     * Second card image, found under the same iv_item_vipcard2 ID that VipCardVh2 binds to its
     * single image.
     */
    public ImageView iv_item_vipcard2;
    public TextView tv_vipcard_money;

    public TextView tv_vipcard_level;

    /**
     * Holds the CardView itself, so callers can change the card's container, not only its
     * contents.
     */
    public CardView card_vicard;
    public RelativeLayout rl_vipcard;
    public ImageView iv_vipcard_shield;
    public ImageView iv_vipcard_shield2;

    /**
     * Ten lookups fill the ten fields. The order does not matter, because each call reads only
     * itemView. Any ID absent from the layout leaves its field null.
     */
    public VipCardVh(View itemView) {
        super(itemView);

        mIv_item_vipcard = (ImageView) itemView.findViewById(R.id.iv_item_vipcard);
        tv_vipcard_card_no_item = (TextView) itemView.findViewById(R.id.tv_vipcard_card_no_item);
        tv_vipcard_money = (TextView) itemView.findViewById(R.id.tv_vipcard_money);

        tv_vipcard_banner_money = (TextView) itemView.findViewById(R.id.tv_vipcard_banner_money);

        iv_item_vipcard2 = (ImageView) itemView.findViewById(R.id.iv_item_vipcard2);

        card_vicard = (CardView) itemView.findViewById(R.id.card_vicard);
        rl_vipcard = (RelativeLayout) itemView.findViewById(R.id.rl_vipcard);
        iv_vipcard_shield = (ImageView) itemView.findViewById(R.id.iv_vipcard_shield);
        iv_vipcard_shield2 = (ImageView) itemView.findViewById(R.id.iv_vipcard_shield2);
        tv_vipcard_level = (TextView) itemView.findViewById(R.id.tv_vipcard_level);

    }
}
