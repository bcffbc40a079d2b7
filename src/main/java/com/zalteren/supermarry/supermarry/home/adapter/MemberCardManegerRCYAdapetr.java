/*
 * Binds member card summaries (balance, discount and cashback) into RecyclerView rows. A tap on a
 * row's rules label goes to an optional OnRulesClickListener with the row's position.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.MemberCardManagerBean;

import java.util.List;

public class MemberCardManegerRCYAdapetr extends RecyclerView.Adapter<MemberCardManegerRCYAdapetr.MemberCardManegerRCYAdapetrViewHolder>{

    List<MemberCardManagerBean> mList;
    Context mContext;
    /**
     * Null until setmClickListener is called, and taps on the rules label are ignored until then.
     */
    OnRulesClickListener mClickListener;
    /**
     * A null list shows no rows, since getItemCount checks for it.
     */
    public MemberCardManegerRCYAdapetr(List<MemberCardManagerBean> list,Context c){
        mList=list;
        mContext=c;
    }
    @Override
    public MemberCardManegerRCYAdapetrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new MemberCardManegerRCYAdapetrViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_membercard_manager,parent,false));
    }

    @Override
    public void onBindViewHolder(MemberCardManegerRCYAdapetrViewHolder holder, final int position) {
        MemberCardManagerBean bean=mList.get(position);
        // Each text is set only when its value is non-empty. An empty value restores the
        // layout's default text, so nothing from an earlier row remains.
        if (!TextUtils.isEmpty(bean.getBalance())) {
            holder.tv_balance.setText(bean.getBalance());
        } else {
            // An empty balance shows "0.00", while empty cashback and discount values show a fixed
            // label instead.
            holder.tv_balance.setText("0.00");
        }
        if (!TextUtils.isEmpty(bean.getCashback())) {
            holder.tv_cashback.setText(bean.getCashback());
        } else {
            holder.tv_cashback.setText("无");
        }
        if (!TextUtils.isEmpty(bean.getDiscount())) {
            holder.tv_discount.setText(bean.getDiscount());
        } else {
            holder.tv_discount.setText("无");
        }
        if (!TextUtils.isEmpty(bean.getImage_url())) {

        }

        // Only the rules label takes taps. The listener is reset on each bind so it carries this
        // item's position.
        holder.tv_set_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener!=null){
                    mClickListener.OnRulesClick(position);
                }
            }
        });
    }

    public  void setmClickListener(OnRulesClickListener onRulesClickListener){
        mClickListener=onRulesClickListener;
    }
    /**
     * Receives the adapter position of the row whose rules label was tapped.
     */
    public interface OnRulesClickListener{
        void OnRulesClick(int postion);
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    /**
     * Looks up each child view once when the row is created, so each bind reuses them.
     */
    public class MemberCardManegerRCYAdapetrViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_vipcard;
        TextView tv_balance;
        TextView tv_discount;
        TextView tv_cashback;
        TextView tv_set_rules;
        public MemberCardManegerRCYAdapetrViewHolder(View itemView) {
            super(itemView);
            iv_vipcard=(ImageView)itemView.findViewById(R.id.iv_vipcard);
            tv_balance=(TextView)itemView.findViewById(R.id.tv_balance);
            tv_discount=(TextView)itemView.findViewById(R.id.tv_discount);
            tv_cashback=(TextView)itemView.findViewById(R.id.tv_cashback);
            tv_set_rules=(TextView)itemView.findViewById(R.id.tv_set_rules);
        }
    }
}
