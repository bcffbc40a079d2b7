/*
 * Renders coupon cards from DiscountData.couponList. Each row gets a background color, a name, an
 * end date, either an amount-off or a percent-off label, an optional banner image loaded through
 * Universal Image Loader, and a badge chosen by the tag given to the constructor.
 * notifyDataChanged swaps in a new DiscountData and rebinds every row. Row clicks report the
 * position to the OnDiscountListener registered with setOnDiscountListener.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.DiscountData;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DiscountFragmentAdapter extends RecyclerView.Adapter<DiscountFragmentAdapter.MyViewHolder>{
    private Activity mContext;
    private DiscountData mDiscountData;
    private String mTag;
    public DiscountFragmentAdapter(Activity context, DiscountData discountData, String tag){
        mContext =context;
        mDiscountData =discountData;
        mTag =tag;
    }

    @Override
    public DiscountFragmentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder=new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_discount_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final DiscountFragmentAdapter.MyViewHolder holder, final int position) {
        // Views are filled only when coupon data exists; the click listener further down is
        // attached in every case.
        if(mDiscountData!=null&&mDiscountData.couponList.size()>0){
            DiscountInfo itemInfo=mDiscountData.couponList.get(position);
            // default_color must be a string that Color.parseColor accepts, such as "#RRGGBB"; any
            // other value throws IllegalArgumentException.
            holder.bc.setBackgroundColor(Color.parseColor(itemInfo.getDefault_color()));
            //店铺名字
            Log.d("mDiscountData", itemInfo.getCoupon_name().length()+",name=="+itemInfo.getCoupon_name());
            // Names longer than 13 characters drop to 16sp. Shorter names get back the layout's
            // original size saved in shopnameSize, which is in pixels, hence COMPLEX_UNIT_PX. The
            // reset is needed because a recycled holder may still be at 16sp.
            if(itemInfo.getCoupon_name().length()>13){
                holder.shopname.setTextSize(16);
            }else {
                holder.shopname.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.shopnameSize);
            }
            holder.shopname.setText(itemInfo.getCoupon_name());
            //截止时间
            holder.data.setText(mContext.getString(R.string.dis_end_time, TextUtil.stampToDate(itemInfo.getEnd_time().replaceAll("-", "."))));
            //打折类型
            if(itemInfo.getCoupon_style().equals("2") || itemInfo.getCoupon_style().equals("3")){
                // Styles "2" and "3" show an amount off together with the minimum-spend line. Any
                // other style shows a discount and hides that line.
                String money=mContext.getString(R.string.wallet_youhuiquan,itemInfo.getCoupon_money());
                SpannableString msp=new SpannableString(money);
                // The one-argument AbsoluteSizeSpan is in pixels and enlarges everything before
                // the first 元; for a text like "20元", "20" becomes 100px. If the formatted text
                // has no 元, indexOf returns -1 and setSpan throws.
                msp.setSpan(new AbsoluteSizeSpan(100),0,money.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.money.setText(msp);//优惠金额
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText(mContext.getString(R.string.dis_discount_money_, itemInfo.getCoupon_condition_money()));
            }else {
                String money=mContext.getString(R.string.dis_discount,itemInfo.getCoupon_discount());
                SpannableString msp=new SpannableString(money);
                // Applies the same 100px enlargement to everything before the first 折.
                msp.setSpan(new AbsoluteSizeSpan(100),0,money.indexOf("折"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.money.setText(msp);
                holder.discount.setVisibility(View.GONE);//隐藏满多少钱可用
            }


            // The banner URL is stored as the tag before loading, so a bitmap that arrives after
            // this holder has been rebound to another coupon no longer matches and is dropped. The
            // tag is set even when the URL is empty, so loads still pending for a recycled view
            // also stop matching.
            holder.bc.setTag(itemInfo.getCoupon_banner());
            if(!TextUtil.isEmptry(itemInfo.getCoupon_banner())){
                String url=itemInfo.getCoupon_banner();
                Log.d("getCoupon_banner:",url);
                ImageLoader.getInstance().loadImage(url, TextUtil.getDisplayImageOptions(), new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (imageUri != null && imageUri.equals(holder.bc.getTag())) {
                            // When it matches, the loaded banner replaces the solid color
                            // background set earlier in this bind.
                            holder.bc.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                        }
                    }
                });
            }

            // mTag is fixed at construction, so every row gets the same badge treatment: "1" makes
            // imageSY visible, "2" makes imageGQ visible, and other values change neither.
            if ("1".equals(mTag)) {
                holder.imageSY.setVisibility(View.VISIBLE);
            } else if ("2".equals(mTag)) {
                holder.imageGQ.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDiscountListener.onClick(position);
            }
        });
    }

    private OnDiscountListener mOnDiscountListener;

    public interface OnDiscountListener {
        void onClick(int position);
    }

    public void setOnDiscountListener(OnDiscountListener onDiscountListener) {
        mOnDiscountListener = onDiscountListener;
    }

    /**
     * Maps tag "1" or "4" to the in_password_null string and any other value to an empty string.
     * The tag must be non-null, because equals is called on it first.
     */
    private String getType(String tag) {
        String type = "";
        if (tag.equals("1") || "4".equals(tag)) {
            type = mContext.getString(R.string.in_password_null);
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Zero rows when no data is set; when data is set, couponList itself must be non-null.
        return mDiscountData==null?0:mDiscountData.couponList.size();
    }
    /**
     * Replaces the whole data object and redraws every row; no per-item change is reported.
     */
    public void notifyDataChanged(DiscountData discountData) {
        mDiscountData=discountData;
        notifyDataSetChanged();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView shopname,data,money;
        TextView discount;//满多少可用
        ImageView imageSY,imageGQ;
        RelativeLayout bc;
        float shopnameSize;

        public MyViewHolder(View itemView) {
            super(itemView);
            shopname=(TextView) itemView.findViewById(R.id.fragment_dis_item_shopname);
            // Reads the text size from the freshly inflated layout, in pixels, before any bind
            // changes it, so rows with short names can be reset to this size.
            shopnameSize=shopname.getTextSize();
            data=(TextView) itemView.findViewById(R.id.fragment_dis_item_data);
            money=(TextView) itemView.findViewById(R.id.fragment_dis_item_money);
            discount = (TextView)itemView.findViewById(R.id.fragment_dis_item_dis);
            imageGQ = (ImageView)itemView.findViewById(R.id.dis_item_gq);
            bc = (RelativeLayout)itemView.findViewById(R.id.discount_item_bc);
            imageSY = (ImageView)itemView.findViewById(R.id.dis_item_sy);

        }
    }
}
