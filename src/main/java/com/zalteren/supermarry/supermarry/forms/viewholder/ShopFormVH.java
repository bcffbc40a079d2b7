/*
 * Keeps the payment-type and amount text views of one row, found once per inflated item view, so
 * binding code can set both labels directly.
 */
package com.zalteren.supermarry.supermarry.forms.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

public class ShopFormVH extends RecyclerView.ViewHolder {
    public TextView tv_pie_paytype; //用来展示消费类型
    public TextView tv_pie_money;   //用来展示消费金额
    public ShopFormVH(View itemView) {
        super(itemView);
        tv_pie_paytype = (TextView) itemView.findViewById(R.id.tv_pie_paytype);
        tv_pie_money = (TextView) itemView.findViewById(R.id.tv_pie_money);
    }
}
