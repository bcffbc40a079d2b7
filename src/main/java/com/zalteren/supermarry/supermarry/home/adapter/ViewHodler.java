/*
 * Holds the text views of one transaction row, looking each one up by id once so that binding code
 * can reuse them without searching the view tree again.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

/**
 * 这个类是recycherview的viewhodler类
 */

class ViewHodler extends RecyclerView.ViewHolder {

    public TextView tv_time;
    public TextView tv_amount_of_money;
    public TextView tv_store_name;
    public TextView tv_pay_way;
    public TextView tv_transaction_state;
    public TextView tv_look_detail;
    public TextView tv_time_boom;
    public TextView tv_member_payment_voucher;

    /**
     * Each field stays null when itemView's layout has no view with that id, so this holder needs
     * to be paired with the matching row layout.
     */
    public ViewHodler(View itemView) {
        super(itemView);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_amount_of_money = (TextView) itemView.findViewById(R.id.tv_amount_of_money);
        tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
        tv_pay_way = (TextView) itemView.findViewById(R.id.tv_pay_way);
        tv_transaction_state = (TextView) itemView.findViewById(R.id.tv_transaction_state);
        tv_look_detail = (TextView) itemView.findViewById(R.id.tv_look_detail);
        tv_time_boom = (TextView) itemView.findViewById(R.id.tv_time_boom);

        tv_member_payment_voucher = (TextView) itemView.findViewById(R.id.tv_member_payment_voucher);
    }
}
