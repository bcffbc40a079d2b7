/*
 * Stores the ImageView with id iv from one grid item view, so a RecyclerView adapter can set its
 * image without looking it up on every bind.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalteren.supermarry.supermarry.R;

/**
 * 证件网格的一格：一张图片（item_certificates_grid 的 iv）
 */
class ViewHolder extends RecyclerView.ViewHolder {
    ImageView iv;

    public ViewHolder(View itemView) {
        super(itemView);
        iv = (ImageView) itemView.findViewById(R.id.iv);
    }
}
