/*
 * Lists internet bars in a RecyclerView, one row per InternetBarBean showing name and distance. A
 * row tap goes to an optional OnItemClickListener with the row's position.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.model.InternetBarBean;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.List;

public class InternetBarListRCYAdapetr extends RecyclerView.Adapter<MyViewHodler> {
    List<InternetBarBean> mList;
    Context mContext;
    /**
     * Null until setOnItemClickListener is called, and taps are ignored until then.
     */
    OnItemClickListener mCallback;

    public interface OnItemClickListener{
        void onItemClick(int postion);
    }

    /**
     * A null list is allowed and shows no rows, since getItemCount checks for it.
     */
    public  InternetBarListRCYAdapetr(Context c,List<InternetBarBean> list){
        mContext=c;
        mList=list;
    }
    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler=new MyViewHodler(LayoutInflater.from(mContext).inflate(R.layout.item_internetbar,parent,false));
        return myViewHodler;
    }
    @Override
    public void onBindViewHolder(MyViewHodler holder, final int position) {
        InternetBarBean bean=mList.get(position);
        // An empty name shows the layout's default, an empty distance nothing, so a recycled row
        // shows no earlier text.
        if (!TextUtil.isEmptry(bean.getName())) {
            holder.tv_internetbar_name.setText(bean.getName());
        } else {
            // Fixed label for a bar whose name is empty.
            holder.tv_internetbar_name.setText("网吧");
        }
        if (!TextUtil.isEmptry(bean.getDistance())) {
            holder.tv_distance.setText(bean.getDistance());
        } else {
            holder.tv_distance.setText("");
        }

        // The listener is replaced on every bind, so it carries the position of the item now bound
        // rather than of the row's first use.
        holder.rlout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback!=null){
                    mCallback.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mCallback=onItemClickListener;
    }


}
