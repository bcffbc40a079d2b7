/*
 * Lists food categories by name in a RecyclerView from a list supplied at construction. Each row
 * holds a single text view, and binding copies the category's name into it.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.OrderFoodType;

import java.util.List;

public class OrderFoodTypeAdapter extends RecyclerView.Adapter<OrderFoodTypeAdapter.OrderFoodTypeViewHodler> {
    private Context mContext;
    private List<OrderFoodType> mOrderFoodTypes;
    private View mContentView;

    /**
     * Stores the caller's list reference, so the caller's changes show after a notify call; the
     * list must be non-null because getItemCount reads it directly.
     */
    public OrderFoodTypeAdapter(Context context, List<OrderFoodType> orderFoodTypes) {
        this.mContext = context;
        this.mOrderFoodTypes = orderFoodTypes;
    }

    @Override
    public OrderFoodTypeViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.order_info_type, parent, false);
        return new OrderFoodTypeViewHodler(mContentView);
    }

    /**
     * Binding only sets the name, so rows carry no click or selection state.
     */
    @Override
    public void onBindViewHolder(OrderFoodTypeViewHodler holder, int position) {
        OrderFoodType orderFoodType = mOrderFoodTypes.get(position);
        holder.name.setText(orderFoodType.name);
    }

    @Override
    public int getItemCount() {
        return mOrderFoodTypes.size();
    }

    /**
     * Caches the single name view looked up by order_type_name.
     */
    class OrderFoodTypeViewHodler extends RecyclerView.ViewHolder {
        public TextView name;

        public OrderFoodTypeViewHodler(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.order_type_name);
        }
    }
}
