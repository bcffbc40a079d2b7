/*
 * Keeps the small and big certificate images of one row so an adapter can set them on each bind
 * without repeating the lookups.
 */
package com.zalteren.supermarry.supermarry.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalteren.supermarry.supermarry.R;

public class CertificateCardVH extends RecyclerView.ViewHolder {

    public ImageView iv_certificate_small;
    public ImageView iv_certificate_big;

    /**
     * The casts assume both IDs belong to ImageViews in itemView's layout.
     */
    public CertificateCardVH(View itemView) {
        super(itemView);
        iv_certificate_small = (ImageView) itemView.findViewById(R.id.iv_certificate_small);
        iv_certificate_big = (ImageView) itemView.findViewById(R.id.iv_certificate_big);
    }
}
