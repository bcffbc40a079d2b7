/*
 * Shows one multifunction card whose image is either a big or a small picture. The constructor
 * reads a saved "show_img" value to pick the initial mode. onBindViewHolder shows one image view
 * and hides the other. setShowType switches the mode at runtime and rebinds.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.viewholder.MultiFunctionCardVH;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

public class MultiFunctionCardAdapter extends RecyclerView.Adapter<MultiFunctionCardVH> {
    private Context context;
    public static final int SHOW_BIG_BITMAP = 0;
    public static final int SHOW_SAMLL_BITMAP = 1;
    /**
     * Starts as the big picture, which is what the card uses when nothing is saved.
     */
    public int type = SHOW_BIG_BITMAP;

    private String mShow_img;

    public MultiFunctionCardAdapter(Context context) {
        this.context = context;
        mShow_img = TextUtil.getString(context, "show_img");
        // An empty saved value keeps the default, and a saved value must be a number or parseInt
        // throws.
        if (!TextUtils.isEmpty(mShow_img)) {
            type = Integer.parseInt(mShow_img);
        }
    }

    @Override
    public MultiFunctionCardVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_multifunction_sub, parent, false);
        MultiFunctionCardVH vh = new MultiFunctionCardVH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MultiFunctionCardVH holder, int position) {
        // Only 0 means big; any other value, including values other than 1, shows the small image.
        if (type == SHOW_BIG_BITMAP) {
            holder.iv_multifunction_small.setVisibility(View.GONE);
            holder.iv_multifunction_big.setVisibility(View.VISIBLE);
        } else {
            holder.iv_multifunction_small.setVisibility(View.VISIBLE);
            holder.iv_multifunction_big.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list always holds exactly one card.
        return 1;
    }

    public void setShowType(int showType) {
        this.type = showType;
        notifyDataSetChanged();
    }

}
