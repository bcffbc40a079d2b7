/*
 * Binds a list of BankInfoBean to single TextView rows showing the bank name. It also gives a
 * sticky-header adapter one header per first character of sortLetters. Row taps go to the one
 * listener, as the row's current adapter position. dataChangedNotify swaps the whole list and
 * redraws, and getPositionForSection lets an index bar jump to the first row of a letter.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersAdapter;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.wzbank.ui.model.BankInfoBean;

import java.util.List;

/**
 * 银行类型列表：每行一个银行名，按首字母分组的悬停字母头
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BankInfoBean> mList;
    private RecylerViewItemOnClick mListener;

    public BankAdapter(Context context, List<BankInfoBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 换成新的数据源（如搜索结果）并刷新
     */
    public void dataChangedNotify(List<BankInfoBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code: full width, 15dp side and 14dp vertical padding, 16sp black text
        // on white.
        TextView textView = new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding((int) (15 * density), (int) (14 * density), (int) (15 * density), (int) (14 * density));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        return new BankViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final BankViewHolder holder, int position) {
        holder.tv_bank_name.setText(mList.get(position).getBankName());
        // The listener field is read at click time, so a listener set after binding still applies.
        // getAdapterPosition gives the row's current position, or -1 (NO_POSITION) while the row
        // is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The header id is the character code of the first letter, so "A" gives 65; each sortLetters
     * must be non-empty.
     */
    @Override
    public long getHeaderId(int position) {
        // 同一首字母共用一个字母头
        return mList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated against the parent without being attached, so the layout's own parameters
        // apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Casts the header's root view to TextView, so member_header must have a TextView as its root.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(mList.get(position).getSortLetters().charAt(0)));
    }

    /**
     * 某首字母第一次出现的位置，没有则 -1
     */
    public int getPositionForSection(char section) {
        // A linear scan that compares the upper-cased first letter, so section should be upper
        // case, such as 'B' or '#'.
        for (int i = 0; i < getItemCount(); i++) {
            if (mList.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void setRecylerViewItemOnClickListener(RecylerViewItemOnClick recylerViewItemOnClick) {
        mListener = recylerViewItemOnClick;
    }

    /**
     * 条目点击监听
     */
    public interface RecylerViewItemOnClick {
        void onClick(int position);
    }

    public static class BankViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bank_name;

        public BankViewHolder(View itemView) {
            super(itemView);
            // The row view is the TextView itself, so no child lookup is needed.
            tv_bank_name = (TextView) itemView;
        }
    }
}
