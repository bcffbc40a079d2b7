/*
 * Keeps the big and small images of a multi-function card row so an adapter can set them without
 * repeating the lookups.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalteren.supermarry.supermarry.R;

public class MultiFunctionCardVH extends RecyclerView.ViewHolder {

    public ImageView iv_multifunction_big;
    public ImageView iv_multifunction_small;

    /**
     * Both IDs must resolve to ImageViews inside itemView, or the cast fails.
     */
    public MultiFunctionCardVH(View itemView) {
        super(itemView);
        iv_multifunction_big = (ImageView) itemView.findViewById(R.id.iv_multifunction_big);
        iv_multifunction_small = (ImageView) itemView.findViewById(R.id.iv_multifunction_small);
    }
}
