/*
 * Supplies the cells of a wallet grid from PageItemInfo entries, each showing the drawable given
 * by its id together with its name. getView reuses recycled cells through a ViewHolder kept in the
 * view's tag. It disables the inner layout for entries whose id is the common_round_white_shap_
 * drawable. It forwards taps on a cell to the IWalletPageCallBack passed to the constructor.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.PageItemInfo;
import com.zalteren.supermarry.supermarry.home.callback.IWalletPageCallBack;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.List;

/**
 * 钱包展示Grid的adapter
 */

public class WalletGridAdapter extends BaseAdapter implements View
        .OnClickListener {
    private Context mContext;
    private List<PageItemInfo> mPageItemInfos;
    private IWalletPageCallBack iWalletPageCallBack;

    public WalletGridAdapter(Context mContext, List<PageItemInfo>
            mPageItemInfos, IWalletPageCallBack iWalletPageCallBack) {
        this.mContext = mContext;
        this.mPageItemInfos = mPageItemInfos;
        this.iWalletPageCallBack = iWalletPageCallBack;
    }

    @Override
    public int getCount() {
        return mPageItemInfos == null ? 0 : mPageItemInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null here, while a non-null list still throws for an out-of-range
        // position.
        return mPageItemInfos == null ? null : mPageItemInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup
            parent) {
        final PageItemInfo pageItemInfo = mPageItemInfos.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout
                    .fragment_wallet_item, null);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id
                    .text_item);
            viewHolder.text_ = (TextView) convertView.findViewById(R.id
                    .text_item_);
            viewHolder.image = (ImageView) convertView.findViewById(R.id
                    .image_item);
            viewHolder.linear = (LinearLayout) convertView.findViewById(R.id
                    .wallet_item_ll);
            // Keeping the holder in the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The id field serves both as this marker and as the image resource set below, so an entry
        // with this id shows that drawable in a disabled layout.
        if (pageItemInfo.id == R.drawable
                .common_round_white_shap_) {
            viewHolder.linear.setEnabled(false);
        } else {
            viewHolder.linear.setEnabled(true);
        }
        viewHolder.text.setText(pageItemInfo.name);
        viewHolder.image.setImageResource(pageItemInfo.id);
        if (pageItemInfo.id != R.drawable
                .common_round_white_shap_) {
            // 添加占位
            if (TextUtil.isEmptry(pageItemInfo.name)) {
                // For an entry that is not the marker drawable and has an empty name, the second
                // text view gets a height of 120 px, keeping the cell's space.
                viewHolder.text_.setHeight(120);
            }
        }
        // A new listener replaces the recycled view's old one on every call, so a tap always
        // reports the entry now bound; nothing happens when the callback is null.
        convertView.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iWalletPageCallBack != null) {
                    iWalletPageCallBack.onClick(pageItemInfo);
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        public TextView text;
        public TextView text_;
        public ImageView image;
        public LinearLayout linear;
    }

    @Override
    public void onClick(View v) {
    }


}
