/*
 * Lays out VipCardInfo records as RecyclerView card rows in one of two modes held in type: 0 shows
 * the large card image area rl_vipcard, and any other value shows a banner image with its own
 * balance text and shield icon. The mode starts from the stored "show_img" string and can be
 * switched later with setShowType, which rebinds every row. Binding fills level, balance, card
 * number and colour, then loads the card image and the banner through Universal Image Loader. Each
 * view is tagged with its URL so that late results for recycled rows are dropped. Taps on the row
 * and on either shield icon go to two separately set listeners along with the item.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.viewholder.VipCardVh;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class VipCardRvAdapter extends RecyclerView.Adapter {

    private List<VipCardInfo> mList;
    private Context context;
    public static final int SHOW_BIG_BITMAP = 0;
    public static final int SHOW_SAMLL_BITMAP = 1;

    /**
     * Any value other than SHOW_BIG_BITMAP, not only SHOW_SAMLL_BITMAP, selects the banner layout
     * in onBindViewHolder.
     */
    public int type = 0;//0 展示自定义大的图片  1展示自定义控件
    private String mShow_img;

    public VipCardRvAdapter(Context context, List<VipCardInfo> cardNoInfoList) {
        this.context = context;
        this.mList = cardNoInfoList;
        mShow_img = TextUtil.getString(context, "show_img");
        // An empty or missing value keeps type at 0; a non-numeric one makes parseInt throw
        // NumberFormatException out of the constructor.
        if (!TextUtils.isEmpty(mShow_img)) {
            type = Integer.parseInt(mShow_img);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_vipcard, parent, false);
        return new VipCardVh(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (mList == null) return;
        if (type == SHOW_BIG_BITMAP) {
            ((VipCardVh) holder).iv_item_vipcard2.setVisibility(View.GONE);
            ((VipCardVh) holder).tv_vipcard_banner_money.setVisibility(View.GONE);
            ((VipCardVh) holder).iv_vipcard_shield2.setVisibility(View.GONE);
            ((VipCardVh) holder).rl_vipcard.setVisibility(View.VISIBLE);
        } else {
            ((VipCardVh) holder).iv_item_vipcard2.setVisibility(View.VISIBLE);
            ((VipCardVh) holder).iv_vipcard_shield2.setVisibility(View.VISIBLE);
            ((VipCardVh) holder).tv_vipcard_banner_money.setVisibility(View.VISIBLE);
            ((VipCardVh) holder).rl_vipcard.setVisibility(View.GONE);

        }
        ((VipCardVh) holder).tv_vipcard_level.setText(mList.get(position).getCard_level());
        //显示余额
        ((VipCardVh) holder).tv_vipcard_money.setText("余额:" + TextUtil.getFormatMoney(mList.get(position).getRemain_money()));
        ((VipCardVh) holder).tv_vipcard_money.setPadding(18, 6, 18, 6);
        ((VipCardVh) holder).tv_vipcard_money.getBackground().setAlpha(100);
        //显示余额
        ((VipCardVh) holder).tv_vipcard_banner_money.setText("余额:" + TextUtil.getFormatMoney(mList.get(position).getRemain_money()));
        ((VipCardVh) holder).tv_vipcard_banner_money.setPadding(18, 6, 18, 6);
        ((VipCardVh) holder).tv_vipcard_banner_money.getBackground().setAlpha(100);
        ((VipCardVh) holder).tv_vipcard_card_no_item.setText(mList.get(position).getCard_no());
        // Color.parseColor below needs getDefault_color to hold a colour string such as #RRGGBB,
        // or it throws IllegalArgumentException. The large image is also made invisible and tagged
        // with its URL before any load starts.
        Log.i("mList--data", mList.get(position).toString());

        ((VipCardVh) holder).card_vicard.setCardBackgroundColor(Color.parseColor(mList.get(position).getDefault_color()));
        //等bitmap出现以后才展示
        ((VipCardVh) holder).mIv_item_vipcard.setVisibility(View.INVISIBLE);
        ((VipCardVh) holder).iv_item_vipcard2.setBackgroundColor(Color.parseColor(mList.get(position).getDefault_color()));
        ((VipCardVh) holder).mIv_item_vipcard.setTag(mList.get(position).getCard_img());
        // A null card image URL uses the bundled card_img drawable and starts no load.
        if (mList.get(position).getCard_img() == null) {
            ((VipCardVh) holder).mIv_item_vipcard.setImageResource(R.drawable.card_img);
        } else {
            Log.i("8888", "准备show" + position);
            // The loader hands the bitmap to this listener instead of a view, so the holder's
            // views are updated by hand when it arrives.
            ImageLoader.getInstance().loadImage(mList.get(position).getCard_img(), TextUtil.getDisplayImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // The holder may have been rebound to another card since the load began; the
                    // tag check drops bitmaps whose URL no longer matches.
                    if (!imageUri.equals(((VipCardVh) holder).mIv_item_vipcard.getTag())) return;
                    // type is read when the bitmap arrives, not when the row was bound, so a
                    // setShowType call in between decides the result: the large image becomes
                    // visible only in mode 0 and is GONE otherwise.
                    if (type == SHOW_BIG_BITMAP)
                        ((VipCardVh) holder).mIv_item_vipcard.setVisibility(View.VISIBLE);
                    else
                        ((VipCardVh) holder).mIv_item_vipcard.setVisibility(View.GONE);
                    ((VipCardVh) holder).card_vicard.setBackgroundResource(R.color.transparent);
                    ((VipCardVh) holder).mIv_item_vipcard.setImageBitmap(loadedImage);

                }

            });

        }
        ((VipCardVh) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched by the bound position at tap time, so it reflects the list's
                // contents at that moment.
                if (mOnMyItemClickListener != null) {
                    mOnMyItemClickListener.myItemClickListener(mList.get(position));
                }
            }
        });

        ((VipCardVh) holder).iv_vipcard_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both shield icons, one for each layout mode, report to this same image-click
                // listener.
                if (mOnItemImgClickListener != null) {
                    mOnItemImgClickListener.onItemImgClickListener(mList.get(position));
                }
            }
        });
        ((VipCardVh) holder).iv_vipcard_shield2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemImgClickListener != null) {
                    mOnItemImgClickListener.onItemImgClickListener(mList.get(position));
                }
            }
        });
        ((VipCardVh) holder).iv_item_vipcard2.setTag(mList.get(position).getCard_banner());
        // The tag is set before this check so that a pending load for this holder's earlier banner
        // fails the URL test below; an empty banner URL shows the bundled banner drawable instead.
        if (!TextUtil.isEmptry(mList.get(position).getCard_banner())) {
            ImageLoader.getInstance().loadImage(mList.get(position).getCard_banner(), TextUtil.getDisplayImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (!imageUri.equals(((VipCardVh) holder).iv_item_vipcard2.getTag())) return;
                    ((VipCardVh) holder).iv_item_vipcard2.setBackgroundResource(R.color.transparent);
                    ((VipCardVh) holder).iv_item_vipcard2.setImageBitmap(loadedImage);
                }

            });

        } else {
            ((VipCardVh) holder).iv_item_vipcard2.setImageResource(R.drawable.banner);
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnMyItemClickListener {
        void myItemClickListener(VipCardInfo cardNoInfo);
    }

    private OnMyItemClickListener mOnMyItemClickListener;

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        mOnMyItemClickListener = onMyItemClickListener;
    }

    public interface OnItemImgClickListener {
        void onItemImgClickListener(VipCardInfo cardNoInfo);
    }

    private OnItemImgClickListener mOnItemImgClickListener;

    public void setOnItemImgClickListener(OnItemImgClickListener onItemImgClickListener) {
        mOnItemImgClickListener = onItemImgClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the newly chosen mode takes effect at
     * once.
     */
    public void setShowType(int showType) {
        this.type = showType;
        notifyDataSetChanged();
    }
}
