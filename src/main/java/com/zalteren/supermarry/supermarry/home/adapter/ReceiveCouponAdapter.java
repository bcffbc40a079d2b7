/*
 * Shows RandomDiscountData coupons as RecyclerView rows. Each row gets an amount or discount
 * figure with its number drawn at 100 px, the coupon name, and a background. The background is
 * either a banner fetched through GlideUtils or a default drawable. Binding picks the figure's
 * text by coupon_style, and the banner callback checks the row's tag so that a late bitmap only
 * lands on a row still showing that URL. Row taps are passed on as a position to the listener
 * given through setReceivecouponOnClickListener, which can be set at any time before a tap.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.RandomDiscountData;
import com.zalteren.supermarry.supermarry.home.callback.IGlideCall;
import com.zalteren.supermarry.supermarry.home.viewholder.ReceiveCouponVh;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;

import java.util.List;

public class ReceiveCouponAdapter extends RecyclerView.Adapter<ReceiveCouponVh> {

    private Context context;
    private List<RandomDiscountData> list;

    public ReceiveCouponAdapter(Context context, List<RandomDiscountData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ReceiveCouponVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receivecoupon, parent, false);
        return new ReceiveCouponVh(view);
    }

    @Override
    public void onBindViewHolder(final ReceiveCouponVh holder, final int position) {
        RandomDiscountData randomDiscountData = list.get(position);
        //点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the row was bound is what gets reported, and a tap
                // does nothing while no listener is set.
                if (mReceivecouponOnClickListener != null) {
                    mReceivecouponOnClickListener.onReceivecouponOnClickListener(position);
                }
            }
        });
        // Styles 2 and 3 take the amount branch with a minimum-spend text, 98 shows the amount
        // alone, and every other style shows coupon_discount instead; coupon_style must be
        // non-null because equals is called on it here.
        if (randomDiscountData.coupon_style.equals("2") || randomDiscountData.coupon_style.equals("3")) {
            String money = context.getString(R.string.wallet_youhuiquan, randomDiscountData.coupon_money);
            SpannableString msp = new SpannableString(money);
            // The span enlarges the text before the first 元: for text such as 50元, indexOf gives
            // 2, so characters 0 and 1 are drawn at 100 px. The formatted resource must contain 元,
            // since indexOf returns -1 otherwise and setSpan rejects a negative end.
            msp.setSpan(new AbsoluteSizeSpan(100), 0, money.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mFragment_dis_item_money.setText(msp);
            holder.mFragment_dis_item_dis.setVisibility(View.GONE);
            holder.mFragment_dis_item_dis.setText(context.getString(R.string.dis_discount_money_, randomDiscountData.coupon_condition_money));
        } else {
            if (randomDiscountData.coupon_style.equals("98")) {
                String money = context.getString(R.string.wallet_youhuiquan, randomDiscountData.coupon_money);
                SpannableString msp = new SpannableString(money);
                msp.setSpan(new AbsoluteSizeSpan(100), 0, money.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mFragment_dis_item_money.setText(msp);
                holder.mFragment_dis_item_dis.setVisibility(View.GONE);
            } else {
                String money = context.getString(R.string.dis_discount, randomDiscountData.coupon_discount);
                SpannableString msp = new SpannableString(money);
                // Same sizing as the amount branches, but the span is cut at the first 折 of the
                // discount text, which therefore must be present.
                msp.setSpan(new AbsoluteSizeSpan(100), 0, money.indexOf("折"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mFragment_dis_item_money.setText(msp);
                holder.mFragment_dis_item_dis.setVisibility(View.GONE);
            }
        }
        holder.mFragment_dis_item_data.setVisibility(View.GONE);
        holder.mFragment_dis_item_shopname.setText(list.get(position).coupon_name);
        // The banner is fetched only when coupon_banner is non-empty. Otherwise bc's background is
        // reset to the default drawable.
        if (!TextUtil.isEmptry(randomDiscountData.coupon_banner)) {
            final String url = randomDiscountData.coupon_banner;
            holder.bc.setTag(url);
            GlideUtils.getBitmap(context, url, com.zalteren.supermarry.supermarry.R.drawable.frament_discount_item_bc1, new IGlideCall() {
                @Override
                public void loadImage(Bitmap bitmap) {
                    // Rows are recycled, so by the time Glide calls back, the holder may show
                    // another coupon; comparing with the tag set above keeps an older URL's bitmap
                    // off the newer row.
                    if (url.equals(holder.bc.getTag())) {
                        holder.bc.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }
            });
        } else {
            // Clearing the tag makes any load still pending for this holder fail the URL check
            // above, so it cannot replace the default background.
            holder.bc.setTag(null);
            holder.bc.setBackgroundResource(com.zalteren.supermarry.supermarry.R.drawable.frament_discount_item_bc1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound from it.
        return list == null ? 0 : list.size();
    }

    public interface ReceivecouponOnClickListener {
        public void onReceivecouponOnClickListener(int position);
    }

    public void setReceivecouponOnClickListener(ReceivecouponOnClickListener receivecouponOnClickListener) {
        mReceivecouponOnClickListener = receivecouponOnClickListener;
    }

    /**
     * Stays null until the setter is called, and taps are ignored while it is null.
     */
    private ReceivecouponOnClickListener mReceivecouponOnClickListener;
}
