/*
 * Caches the views of a row with a rounded picture, a name, a distance and a clickable container.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.utils.ui.RoundImageView;

class MyViewHodler extends RecyclerView.ViewHolder {
    /**
     *上网吧图片
     */
   public RoundImageView iv_picture_internetbar;

    /**
     * 上网吧名字
     */
    public TextView tv_internetbar_name;

    /**
     * 距离
     */
    public TextView tv_distance;
    public RelativeLayout rlout_item;

    /**
     * Looks up each child view once, so binding code can use the public fields directly.
     */
    public MyViewHodler(View itemView) {
        super(itemView);
        rlout_item =(RelativeLayout)itemView.findViewById(R.id.rlout_item);

        iv_picture_internetbar =(RoundImageView) itemView.findViewById(R.id.iv_picture_internetbar);

        tv_internetbar_name =(TextView)itemView.findViewById(R.id.tv_internetbar_name);

        tv_distance =(TextView) itemView.findViewById(R.id.tv_distance);

    }
}
