/*
 * Feeds a RecyclerView with take-out order rows, each showing a 1-based row number, the formatted
 * order time, and the customer's name, phone and address, plus two action labels. The type string
 * passed at construction decides how the action label reads: under "carry_on" it follows the
 * order's status code, and under "remind" it offers a reply to the reminder. Tapping the detail
 * label opens OrderDetailsActivity with the order. Tapping the action label only reports the row
 * position to the listener registered through OnClickListener, so the host screen carries out the
 * actual status change.
 */
package com.zalteren.supermarry.supermarry.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.order.bean.QueryTakeOutOrderBean;
import com.zalteren.supermarry.supermarry.order.view.OrderDetailsActivity;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarryOnOrderAdapter extends RecyclerView.Adapter<CarryOnOrderAdapter.ViewHolder> {
    private Context context;
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean> list;
    /**
     * Compared with equals in onBindViewHolder, so it must not be null; a value other than
     * "carry_on" or "remind" leaves the action label's text as it already was.
     */
    private String type;
    private CarryOnClickListener mListener;

    public CarryOnOrderAdapter(Context context, List<QueryTakeOutOrderBean.DataBean.OrdersBean> list,String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }
    //刷新数据
    public void notifyDataSetChanged(List<QueryTakeOutOrderBean.DataBean.OrdersBean> ordersBeanList) {
         // Copies into a fresh list rather than keeping the caller's, so later changes to the
         // argument do not reach the adapter; a null argument fails in addAll.
         list = new ArrayList<>();
         list.addAll(ordersBeanList);
        this.notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_carryon_order_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QueryTakeOutOrderBean.DataBean.OrdersBean ordersBean = list.get(position);

        if(type.equals("carry_on")){
            // Status 1 asks to confirm the order was sent out, status 2 asks to confirm delivery,
            // and any other code shows the order as finished.
            if (ordersBean.getStatus() == 1){
                holder.tv_confirm_send.setText("确认送出");
            }else if(ordersBean.getStatus() == 2){
                holder.tv_confirm_send.setText("确认送达");
            }else{
                holder.tv_confirm_send.setText("订单完成");
            }
        }else if(type.equals("remind")){
            holder.tv_confirm_send.setText("回复催单");
        }
        // Numbering follows adapter position, so position 0 shows "1".
        holder.tv_newest_order_num.setText((position+1)+"");
        holder.tv_newest_order_time.setText(DateUtils.getTimeByLength(String.valueOf(ordersBean.getOrderTime()),"yyyy-MM-dd HH:mm")+"下单");
        holder.tv_newest_order_name.setText(ordersBean.getUserName());
        holder.tv_newest_order_phone.setText(ordersBean.getUserPhone());
        holder.tv_newest_order_address.setText(ordersBean.getAddress());
        holder.tv_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                // The bean must be Serializable for this cast to succeed, and the details screen
                // receives it under the key "carry_orderInfo".
                intent.putExtra("carry_orderInfo",(Serializable)list.get(position));
                context.startActivity(intent);
            }
        });
        holder.tv_confirm_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is registered are ignored.
                if(mListener!=null){
                    mListener.sendOrderTypeClick(position);
                }
            }
        });
    }
    public void OnClickListener(CarryOnClickListener stayStorageOnClickListener){
        this.mListener = stayStorageOnClickListener;
    }
    //确认点击状态的接口
    public interface CarryOnClickListener{
        void sendOrderTypeClick(int position);
    }
    @Override
    public int getItemCount() {
        // A null list, possible when the constructor was given null, yields an empty view instead
        // of a crash.
        return list == null ? 0 : list.size();
    }

    public class  ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_newest_order_num,tv_newest_order_time,tv_newest_order_name,tv_newest_order_phone,tv_newest_order_address;
        TextView tv_order_detail,tv_confirm_send;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_newest_order_num = (TextView) itemView.findViewById(R.id.tv_newest_order_num);
            tv_newest_order_time = (TextView) itemView.findViewById(R.id.tv_newest_order_time);
            tv_newest_order_name = (TextView) itemView.findViewById(R.id.tv_newest_order_name);
            tv_newest_order_phone = (TextView) itemView.findViewById(R.id.tv_newest_order_phone);
            tv_newest_order_address = (TextView) itemView.findViewById(R.id.tv_newest_order_address);
            tv_order_detail = (TextView) itemView.findViewById(R.id.tv_order_detail);
            tv_confirm_send = (TextView) itemView.findViewById(R.id.tv_confirm_send);
        }
    }
}
