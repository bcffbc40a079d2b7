/*
 * Binds a list of ShopInfo records to RecyclerView rows inflated from item_surround_list.
 * onCreateViewHolder inflates a row, and MyViewHolder finds its child views once. onBindViewHolder
 * then writes the name, the star score and image, the area, the store style, a formatted distance
 * and an empty discount from the record at that position. Row taps go to an optional listener
 * registered through setOnItemClickListener; while it is null, taps do nothing.
 */
package com.zalteren.supermarry.supermarry.credit.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.credit.bean.ShopInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.MyViewHolder>{
    private List<ShopInfo> mShopList;
    private Activity mContext;
    /**
     * Checked at tap time rather than at bind time, so a listener registered after rows are bound
     * still receives their taps.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ShopListAdapter(Activity context, List<ShopInfo> shopList) {
        mContext = context;
        mShopList = shopList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding it, because RecyclerView attaches rows itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_surround_list, parent, false));
        return holder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ShopInfo mapStoreInfoModel = mShopList.get(position);
        holder.sr_company_name.setText(mapStoreInfoModel.name);
        // the_star is numeric and shown as the number followed by a fixed suffix. Below, 0 to 4
        // each get an image, with 0 the gray one, and any other value, negatives and values above
        // 5 included, shows five_five.
        holder.sr_match.setText(mapStoreInfoModel.the_star + "分");
        //判断信用星级
        if (mapStoreInfoModel.the_star == 0) {
            //0星（无星级）
            holder.sr_star.setBackground(mContext.getResources().getDrawable(R.drawable.five_gray));
        } else if (mapStoreInfoModel.the_star == 1) {
            //1星
            holder.sr_star.setBackground(mContext.getResources().getDrawable(R.drawable.five_one));
        } else if (mapStoreInfoModel.the_star == 2) {
            //2星
            holder.sr_star.setBackground(mContext.getResources().getDrawable(R.drawable.five_two));
        } else if (mapStoreInfoModel.the_star == 3) {
            //3星
            holder.sr_star.setBackground(mContext.getResources().getDrawable(R.drawable.five_three));
        } else if (mapStoreInfoModel.the_star == 4) {
            //4星
            holder.sr_star.setBackground(mContext.getResources().getDrawable(R.drawable.five_four));
        } else {
            //5星
            holder.sr_star.setBackground(mContext.getResources().getDrawable(R.drawable.five_five));
        }
        holder.sr_place.setText(mapStoreInfoModel.area);
        holder.st_type.setText(mapStoreInfoModel.store_style);
        double distance = mapStoreInfoModel.my_store_distance;
        String s;
        // Values above 1000 are divided by 1000 and shown in km, so 2500 becomes
        // getFomartNumber(2.5) plus "km". 1000 and below stay in metres, so 1000 shows as
        // getFomartNumber(1000) plus "m".
        if (distance>1000){
            s=TextUtil.getFomartNumber(distance/1000)+"km";
        }
        else {
            s=TextUtil.getFomartNumber(distance)+"m";
        }
        holder.sr_kilo.setText(s);
        //优惠活动
        holder.sr_discount.setText("");

        // The discount text is cleared on every bind so a recycled row shows none. The listener,
        // replaced on each bind, reports the position given to this call.
        holder.ll_surround_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read live from the shared list, so the adapter must be notified after that
        // list changes.
        return mShopList.size();
    }

    /**
     * Resolves the row's child views once per inflated row so that each bind reuses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_surround_detail;
        LinearLayout ll_surround_list_item;
        ImageView sr_detail_logo;
        ImageView sr_logo;

        TextView sr_company_name;
        ImageView sr_star;
        TextView sr_match;
        TextView sr_place;
        TextView st_type;
        TextView sr_kilo;
        TextView sr_discount;
        TextView sr_details_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            sr_company_name = (TextView) itemView.findViewById(R.id.sr_company_name);
            sr_star = (ImageView) itemView.findViewById(R.id.sr_star);
            sr_match = (TextView) itemView.findViewById(R.id.sr_match);
            sr_place = (TextView) itemView.findViewById(R.id.sr_place);
            st_type = (TextView) itemView.findViewById(R.id.st_type);
            sr_kilo = (TextView) itemView.findViewById(R.id.sr_kilo);
            sr_discount = (TextView) itemView.findViewById(R.id.sr_discount);
            ll_surround_detail = (LinearLayout) itemView.findViewById(R.id.ll_surround_detail);
            ll_surround_list_item = (LinearLayout) itemView.findViewById(R.id.ll_surround_list_item);
            st_type = (TextView) itemView.findViewById(R.id.st_type);
            sr_details_content = (TextView) itemView.findViewById(R.id.sr_details_content);
            sr_detail_logo = (ImageView) itemView.findViewById(R.id.sr_detail_logo);
            sr_logo = (ImageView) itemView.findViewById(R.id.sr_logo);
        }
    }

    /**
     * 条目点击回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the position that was bound to the tapped row.
         */
        void onItemClick(int position);
    }

    //设置条目点击监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Replaces any earlier listener; passing null turns tap reporting off.
        this.mOnItemClickListener = listener;
    }

}
