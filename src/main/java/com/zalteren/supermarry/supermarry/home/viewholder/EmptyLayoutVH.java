/*
 * Wraps a row that has no child views to bind, keeping only itemView.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyLayoutVH extends RecyclerView.ViewHolder {

    public EmptyLayoutVH(View itemView) {
        super(itemView);
    }
}
