/*
 * Shows vip cards in a ListView and narrows them by card name through a Filter. Two list fields
 * start as the same list. mList stays the source that filtering scans, while mArrayList is what
 * getCount, getItem and getView read. Each filter result replaces mArrayList and is also stored in
 * BaseCache. Rows reuse a tagged ViewHolder and show a placeholder image, then swap in a bitmap
 * from GlideUtils only if the row still waits for that image.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.home.callback.IGlideCall;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    private Context mContext;
    private NameFilter mNameFilter;
    /**
     * Cards currently shown. After filtering it points at the filter's result list, not the
     * constructor's list.
     */
    private List<VipCardInfo> mArrayList ;
    private LayoutInflater mLayoutInflater;
    /**
     * Result list, built anew on each filtering pass.
     */
    private List<VipCardInfo> mFilteredArrayList;
    /**
     * Full card list that every filtering pass scans, so widening the query again brings cards
     * back.
     */
    private List<VipCardInfo> mList;
    private List<VipCardInfo> returnList;

    public ListViewAdapter(Context context, List<VipCardInfo> list) {

        this.mArrayList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    /**
     * The number of items is the size of the currently shown list.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    /**
     * Returns the card shown at the given position.
     *
     * @see android.widget.ListAdapter#getItem(int)
     */
    public Object getItem(int position) {
        return mArrayList == null ? null : mArrayList.get(position);
    }

    /**
     * Use the array index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        // Ids follow positions, so they change when a filter narrows the list.
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v = convertView;
        // On a row's first use, inflate it and cache its child views in the tag, so reused rows
        // skip findViewById.
        if (v == null) {
            v = mLayoutInflater.inflate(R.layout.listviewitem, null);
            holder  = new ViewHolder();
            holder.textView = (TextView) v.findViewById(R.id.tv_vipcard_card_no_item_filtered);
            holder.iv_item_vipcard_filtered = (ImageView) v.findViewById(R.id.iv_item_vipcard_filtered);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        if (mArrayList != null && holder.textView != null) {
            holder.textView.setText(mArrayList.get(position).getCard_no());
            // Records which image this row now waits for. A later bind of the same row overwrites
            // it.
            holder.imgTag = mArrayList.get(position).getCard_img();
            if(mArrayList.get(position).getCard_img()==null){
                holder.iv_item_vipcard_filtered.setImageResource(R.drawable.card_img);
            }else{
                final Object img = holder.imgTag;
                // The placeholder is shown at once, so a reused row never keeps the previous
                // card's bitmap while loading.
                holder.iv_item_vipcard_filtered.setImageResource(R.drawable.card_img);
                GlideUtils.getBitmap(mContext,mArrayList.get(position).getCard_img(), new IGlideCall() {
                    @Override
                    public void loadImage(Bitmap bitmap) {
                        // Reference comparison: if the row has since been bound to another card's
                        // image object, imgTag no longer matches and the stale bitmap is dropped.
                        if (holder.imgTag == img) {
                            holder.iv_item_vipcard_filtered.setImageBitmap(bitmap);
                        }
                    }
                });;
                }
        }

        return v;
    }



    private class ViewHolder {
        TextView textView;
        ImageView iv_item_vipcard_filtered;
        Object imgTag;
    }


    /**
     * Decodes a Base64 string into a Bitmap. Any exception, such as from malformed Base64, yields
     * null, and BitmapFactory itself returns null for bytes it cannot decode.
     */
    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }


    /**
     * The Filter class runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Logs the size of the list shown before this pass, not of the source list.
            Log.i("adapter", "performFiltering: "+mArrayList.size());
            mFilteredArrayList = new ArrayList<>();
            FilterResults cardNo = new FilterResults();

            Iterator<VipCardInfo> iterator = mList.iterator();
            while (iterator.hasNext()) {
                VipCardInfo name = iterator.next();
                System.out.println("---> name="+name);

                // Case-sensitive substring match on the card name. An empty query matches every
                // card, so all of mList is shown again.
                if(name.getCard_name().contains(charSequence)){
                    // Skips a card equal to one already added, so a duplicate in the source
                    // appears once.
                    if(!mFilteredArrayList.contains(name)) {
                        mFilteredArrayList.add(name);
                    }
                }
            }

            cardNo.values = mFilteredArrayList;
            cardNo.count = mFilteredArrayList.size();

            return cardNo;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The adapter and BaseCache now hold the same result list.
            mArrayList = (List<VipCardInfo>) results.values;
            BaseCache.setFilteredCardInfoLIst(mArrayList);
            // With no matches the list is invalidated rather than merely changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public Filter getFilter() {
        // Created on first request and reused for every later query.
        if (mNameFilter == null) {
            mNameFilter = new NameFilter();
        }
        return mNameFilter;
    }


}
