/*
 * Shows stores the user can join as a member in a RecyclerView. Each row gets the store name,
 * company phone and style, a logo loaded through GlideUtils with a callback, and an activation
 * button whose look depends on whether membership already exists. The adapter reads the caller's
 * list directly. Tapping the button passes the holder and position to the OnActivationListener set
 * with setOnActivationListener, if one is set.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.SearchStorePageBean;
import com.zalteren.supermarry.supermarry.home.callback.IGlideCall;
import com.zalteren.supermarry.supermarry.home.viewholder.AddVipCardVh;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;

import java.util.List;

public class AddVipCardAdapter extends RecyclerView.Adapter<AddVipCardVh> {

    //加入会员感兴趣
    private Context context;
    private List<SearchStorePageBean.DataBean.StoreListBean> list;
    /**
     * The caller's list reference is kept as is, so later changes to that list appear once the
     * caller notifies the adapter.
     */
    public AddVipCardAdapter(Context context, List<SearchStorePageBean.DataBean.StoreListBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public AddVipCardVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_add_vipcard,parent,false);
        return new AddVipCardVh(view);
    }

    @Override
    public void onBindViewHolder(final AddVipCardVh holder, final int position) {

        // A getIs_exist() of 0 means the store is not yet joined and shows the activation shape;
        // any other value shows the already-activated image. Each branch sets both the background
        // and the clickable flag, because a recycled holder still carries the previous row's
        // state.
        if (list.get(position).getIs_exist()==0){
            //如果没有激活
            holder.iv_activition_rightnow.setClickable(true);//设置可点击
            holder.iv_activition_rightnow.setBackgroundResource(R.drawable.shape_add_vipcard_activation);
        }else{
            //已经存在
            holder.iv_activition_rightnow.setBackgroundResource(R.drawable.already_activation);
            holder.iv_activition_rightnow.setClickable(false);//设置不可点击
        }
        holder.tv_add_vipcard_name.setText(list.get(position).getStore_name());
        // Logs the logo URL on every bind.
        Log.i("list.get(position)","onBindViewHolder: "+list.get(position).getStore_logo());

        holder.tv_add_vipcard_phone.setText(list.get(position).getCompany_tel());//企业电话
        holder.tv_add_vipcard_category.setText(list.get(position).getStore_style());
        // The logo arrives later through the callback and is set on the holder captured at bind
        // time, only while that holder still shows this logo.
        final String logo = list.get(position).getStore_logo();
        holder.iv_add_card.setTag(logo);
        // The callback checks the tag set just above, so a bitmap that arrives after the holder
        // has been rebound to a different store is dropped. A null logo never passes the check.
        GlideUtils.getBitmap(context, logo, new IGlideCall() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (logo != null && logo.equals(holder.iv_add_card.getTag())) {
                    holder.iv_add_card.setImageBitmap(bitmap);
                }
            }
        });
        //现在激活
        holder.iv_activition_rightnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //要激活此店铺
                if (mOnActivationListener != null) {
                    // The holder is passed along with the position, so the listener can reach this
                    // row's views directly.
                    mOnActivationListener.activation(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Null until setOnActivationListener is called; until then, button clicks do nothing.
     */
    private OnActivationListener mOnActivationListener;

    /**
     * 激活
     */
    public interface OnActivationListener {
        void activation(AddVipCardVh holder, int position);
    }

    public void setOnActivationListener(OnActivationListener onActivationListener) {
        mOnActivationListener = onActivationListener;
    }
}
