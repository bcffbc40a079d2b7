/*
 * Feeds a RecyclerView with refunded orders. Each row shows the customer's name and phone, a fixed
 * refunded-state label, a nested list of the order's goods, and a summary of item count and amount
 * paid. For every bound row a new GoodsInfoAdapter is created and handed that order's goods list,
 * and the nested XRecyclerView gets a fresh vertical layout manager, so a recycled row drops the
 * goods it showed before. The agree and refuse buttons only report the row position to the
 * RefundClickListener registered through OnClickListener, while tapping the row itself opens
 * OrderDetailsActivity with the order.
 */
package com.zalteren.supermarry.supermarry.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.order.bean.QueryTakeOutOrderBean;
import com.zalteren.supermarry.supermarry.order.view.OrderDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundOrderAdapter extends RecyclerView.Adapter<RefundOrderAdapter.ViewHolder> {
    private Context context;
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean> list;
    private RefundClickListener mListener;
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean.GoodsInfoBean> cList;
    /**
     * Keeps the caller's list as given; getItemCount treats a null list as empty.
     */
    public RefundOrderAdapter(Context context, List<QueryTakeOutOrderBean.DataBean.OrdersBean> list) {
        this.context = context;
        this.list = list;
    }
    //刷新数据
    public void notifyDataSetChanged(List<QueryTakeOutOrderBean.DataBean.OrdersBean> result) {
        // Replaces the list with a copy of the argument, so changes the caller makes later do not
        // leak in; a null argument fails in addAll.
        list = new ArrayList<>();
        list.addAll(result);
        this.notifyDataSetChanged();
    }
    @Override
    public RefundOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_refund_order_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final RefundOrderAdapter.ViewHolder holder, final int position) {
        final QueryTakeOutOrderBean.DataBean.OrdersBean ordersBean = list.get(position);
        holder.tv_refund_order_name.setText(ordersBean.getUserName());
        holder.tv_refund_order_phone.setText(ordersBean.getUserPhone());
        holder.tv_refund_order_state.setText("订单已退款");
        String orderTotalMoney;
        // A null goods list gives a fixed zero summary and hides the nested list. An empty but
        // non-null list takes the other branch, showing "共 0 件商品" with the order's real total and
        // a visible, empty nested list.
        if(ordersBean.getGoodsInfo()==null){
            orderTotalMoney = "共 0 件商品, 实付 ¥ 0 元";
            holder.lv_refund_order.setVisibility(View.GONE);
        }else{
            // Counts goods entries, not units: three entries totalling 25.5 read "共 3 件商品, 实付 ¥
            // 25.5 元", however many units each entry holds.
            orderTotalMoney = "共 " + String.valueOf(ordersBean.getGoodsInfo().size()) + " 件商品, 实付 ¥ " + String.valueOf(ordersBean.getTotalMoney()) + " 元";
            holder.lv_refund_order.setVisibility(View.VISIBLE);
            //适配商品子项
            holder.lv_refund_order.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Load-more and pull-to-refresh are switched off, so the nested list shows only the
            // goods the order already holds.
            holder.lv_refund_order.setLoadingMoreEnabled(false);
            holder.lv_refund_order.setPullRefreshEnabled(false);
            // The inner adapter keeps its own reference to this row's goods list.
            cList = ordersBean.getGoodsInfo();
            GoodsInfoAdapter cAdapter = new GoodsInfoAdapter();
            // Assigned straight to the inner adapter's private field, which the outer class can
            // reach because GoodsInfoAdapter is nested inside it.
            cAdapter.cList = ordersBean.getGoodsInfo();
            holder.lv_refund_order.setAdapter(cAdapter);
        }

        holder.tv_refund_order_totalmoney.setText(orderTotalMoney);
        holder.tv_refund_order_agree_refund.setText("同意退款");
        holder.tv_refund_order_agree_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button taps made before a listener is registered do nothing.
                if(mListener!=null){
                    mListener.agreeClick(position);
                }
            }
        });
        holder.tv_refund_order_refuse_refund.setText("拒绝退款");
        holder.tv_refund_order_refuse_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.refuseClick(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                // Uses the same extra key as CarryOnOrderAdapter, so OrderDetailsActivity receives
                // refunded orders the same way; the bean must be Serializable for the cast to
                // succeed.
                intent.putExtra("carry_orderInfo",(Serializable)list.get(position));
                context.startActivity(intent);
            }
        });
    }
    //子的适配器
    public class GoodsInfoAdapter extends RecyclerView.Adapter<GoodsInfoAdapter.InfoVHolder> {
        /**
         * The goods of one order. It stays null until the outer onBindViewHolder assigns it, and
         * until then getItemCount reports zero rows.
         */
        private List<QueryTakeOutOrderBean.DataBean.OrdersBean.GoodsInfoBean> cList;
        @Override
        public InfoVHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            // Inflates through the outer adapter's context, which this non-static inner class
            // reaches directly.
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_order_detail_item_child,parent,false);
            return new InfoVHolder(view);
        }
        @Override
        public void onBindViewHolder(InfoVHolder holder, int position) {
            QueryTakeOutOrderBean.DataBean.OrdersBean.GoodsInfoBean gibin = cList.get(position);
            holder.tv_newest_order_detail_name.setText(gibin.getGoodsName());
            // Quantity and price get prefixes, so a count of 2 shows "x 2" and a price of 3.5
            // shows "¥ 3.5".
            holder.tv_newest_order_detail_count.setText("x "+String.valueOf(gibin.getGoodsNum()));
            holder.tv_newest_order_detail_price.setText("¥ "+String.valueOf(gibin.getPrice()));
        }
        @Override
        public int getItemCount() {
            return cList == null ? 0 : cList.size();
        }

        class InfoVHolder extends RecyclerView.ViewHolder{
            private TextView tv_newest_order_detail_name,tv_newest_order_detail_count,tv_newest_order_detail_price;
            public InfoVHolder(View itemView) {
                super(itemView);
                tv_newest_order_detail_name = (TextView) itemView.findViewById(R.id.tv_newest_order_detail_name);
                tv_newest_order_detail_count = (TextView) itemView.findViewById(R.id.tv_newest_order_detail_count);
                tv_newest_order_detail_price = (TextView) itemView.findViewById(R.id.tv_newest_order_detail_price);
            }
        }
    }
    /**
     * Registers the receiver for agree and refuse taps; a later call replaces the earlier
     * listener.
     */
    public void OnClickListener(RefundClickListener refundClickListener){
        this.mListener = refundClickListener;
    }
    //同意退款的或拒绝退款的接口
    public interface RefundClickListener{
        void agreeClick(int position);
        void refuseClick(int position);
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class  ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_refund_order_name,tv_refund_order_phone,tv_refund_order_state;
        XRecyclerView lv_refund_order;
        TextView tv_refund_order_totalmoney,tv_refund_order_agree_refund,tv_refund_order_refuse_refund;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_refund_order_name = (TextView) itemView.findViewById(R.id.tv_refund_order_name);
            tv_refund_order_phone = (TextView) itemView.findViewById(R.id.tv_refund_order_phone);
            tv_refund_order_state = (TextView) itemView.findViewById(R.id.tv_refund_order_state);
            // The cast requires the row layout to declare an XRecyclerView under this id.
            lv_refund_order = (XRecyclerView) itemView.findViewById(R.id.lv_refund_order);
            tv_refund_order_totalmoney = (TextView) itemView.findViewById(R.id.tv_refund_order_totalmoney);
            tv_refund_order_agree_refund = (TextView) itemView.findViewById(R.id.tv_refund_order_agree_refund);
            tv_refund_order_refuse_refund = (TextView) itemView.findViewById(R.id.tv_refund_order_refuse_refund);
        }
    }
}
