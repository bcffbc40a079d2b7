/*
 * Shows members in a RecyclerView grouped under sticky letter headers, driven by one list of card
 * info beans. The sticky-header adapter calls getHeaderId, onCreateHeaderViewHolder and
 * onBindHeaderViewHolder alongside the normal row binding, and all of them read the same
 * mArrayList. dataChangedNotify swaps that list and redraws. getPositionForSection lets a letter
 * index scroll to the first member under a letter. A tap on a row goes to the listener set through
 * setRecylerViewItemOnClickListener.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersAdapter;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.MemberAndFormatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页会员管理的会员的适配器
 */
public class MemberListViewAdapter extends RecyclerView.Adapter<MemberListViewAdapter.MemberViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by every binding, header and section lookup; it is replaced by
     * dataChangedNotify, and a null list counts as zero rows.
     */
    private List<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> mArrayList = new ArrayList<>();
    private List<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> List = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * 会员列表的条目接口监听器
     */
    public RecylerViewItemOnClick mListener;

    /**
     * @param context   上下文
     * @param arrayList 数据源
     */
    public MemberListViewAdapter(Context context, List<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> arrayList) {
        mArrayList = arrayList;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.List = arrayList;
    }

    /**
     * Replaces the reference rather than copying items, so the caller's list becomes the adapter's
     * data, then rebinds every visible row and header.
     */
    public void dataChangedNotify(List<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> list) {
        this.mArrayList = list;
        notifyDataSetChanged();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_member_management_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, final int position) {

        holder.tv_member_name.setText(mArrayList.get(position).getName());
        holder.tv_member_phone.setText(mArrayList.get(position).getPhone_mobile());
        // Prefixing an empty string turns the balance into text, so setText gets a String and not
        // a resource id.
        holder.tv_member_money.setText("" + mArrayList.get(position).getRemain_money());

        // The position is captured when the row is bound, and the listener must already be set
        // before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the code of the first sort letter as the header id, so 'B' gives 66 and every row
        // starting with 'B' shares one header; sortLetters must be non-empty.
        return mArrayList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // The header text is the same first character the id came from, so rows under one id show
        // one letter.
        String showValue = String.valueOf(mArrayList.get(position).getSortLetters().charAt(0));
        textView.setText(showValue);
    }

    @Override
    public int getItemCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置.
     */
    public int getPositionForSection(char section) {
        // Linear scan from the top that upper-cases each first letter before comparing, so a sort
        // string "c..." matches section 'C'. With first letters A, C, C, section 'C' returns 1 and
        // 'D' returns -1.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mArrayList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 将Base64字符串转为图片
     */
    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Decodes with the default Base64 flags and then decodes the bytes as an image.
            // Malformed Base64 throws and is swallowed, and bytes that are not an image make
            // BitmapFactory return null, so either way the caller gets null.
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * 设置点击监听
     *
     * @param recylerViewItemOnClick
     */
    public void setRecylerViewItemOnClickListener(RecylerViewItemOnClick recylerViewItemOnClick) {
        this.mListener = recylerViewItemOnClick;
    }


    /**
     * RecyclerView列表中每个条目的监听接口
     */
    public interface RecylerViewItemOnClick {
        /**
         * 条目被点击就处理
         *
         * @param position 被点击的位置
         */
        void onClick(int position);
    }


    /**
     * 会员列表的视图持有者
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        //会员的名字、电话和余额
        TextView tv_member_name, tv_member_phone, tv_member_money, tv_member_detail;

        //会员的头像
        ImageView img_member_head;

        /**
         * Looks up the name, phone and balance text views once, so onBindViewHolder only sets
         * text.
         */
        public MemberViewHolder(View itemView) {
            super(itemView);
            tv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
            tv_member_phone = (TextView) itemView.findViewById(R.id.tv_member_phone);
            tv_member_money = (TextView) itemView.findViewById(R.id.tv_member_money);

        }
    }


}
