/*
 * Offers member top-up amounts as a fixed grid. The constructor builds six entries: five preset
 * tiers and one free-entry slot. Each entry's type picks its row kind through getItemViewType and
 * onCreateViewHolder: type 1 is a text row and type 2 is an edit box. onBindViewHolder then hands
 * the entry to the holder's setData, which each holder subclass overrides.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;

import java.util.ArrayList;
import java.util.List;

public class MemberRechargeAdapter extends RecyclerView.Adapter<MemberRechargeAdapter.ReBaseViewHolder> {
    private List<RechargeBean> list;
    private Context context;


    public MemberRechargeAdapter(Context context) {
        this.context = context;
        initList();
    }

    @Override
    public int getItemCount() {
        // The list is filled in the constructor, so in practice this returns six.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type doubles as the view type, so the layout follows from the data.
        return list.get(position).getType();
    }

    @Override
    public ReBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReBaseViewHolder viewHolder = null;
        // Only types 1 and 2 are mapped; any other type leaves the holder null.
        switch (viewType) {
            case 1:
                viewHolder = new TVViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_tv, parent, false));
                break;
            case 2:
                viewHolder = new ETViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_et, parent, false));
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReBaseViewHolder holder, int position) {
        // Dispatches to the subclass's setData, so one bind call works for both row kinds.
        holder.setData(list.get(position));
    }


    public class ReBaseViewHolder extends RecyclerView.ViewHolder {

        public ReBaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Base hook that does nothing; subclasses override it to fill their own views.
         */
        void setData(Object object) {

        }
    }

    private class TVViewHolder extends ReBaseViewHolder {
        private TextView tv_punch_money, tv_give_money;

        public TVViewHolder(View itemView) {
            super(itemView);
            tv_punch_money = (TextView) itemView.findViewById(R.id.tv_punch_money);
            tv_give_money = (TextView) itemView.findViewById(R.id.tv_give_money);
        }

        @Override
        void setData(Object object) {

            if (object == null)
                return;

            RechargeBean memberRechargeBean = (RechargeBean) object;
            tv_punch_money.setText(memberRechargeBean.getPunchmoney());

            // Parses the bonus string as an int and widens it to double. For "200" the row
            // therefore reads "送200.0元". A non-numeric bonus would throw here.
            double givemoney = Integer.valueOf(memberRechargeBean.getGivemoney());

            tv_give_money.setText("送" + givemoney + "元");

        }
    }

    private class ETViewHolder extends ReBaseViewHolder {
        private EditText et_punch_money;

        public ETViewHolder(View itemView) {
            super(itemView);
            et_punch_money = (EditText) itemView.findViewById(R.id.et_punch_money);
        }

        @Override
        void setData(Object object) {
            // The free-entry row ignores its bean, which has no amounts, and only sets the
            // placeholder.
            et_punch_money.setHint("其他金额");
        }
    }

    private void initList() {
        list = new ArrayList<>();
        //充值金额，赠送金额,type 1为TVViewHolder, 2为其他金额输入框ETViewHolder
        RechargeBean bean1 = new RechargeBean("2000", "200", 1);
        RechargeBean bean2 = new RechargeBean("5000", "600", 1);
        RechargeBean bean3 = new RechargeBean("15000", "2700", 1);
        RechargeBean bean4 = new RechargeBean("30000", "5400", 1);
        RechargeBean bean5 = new RechargeBean("35000", "8050", 1);

        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);

        // The one-argument constructor leaves both amounts null, which is fine only because
        // ETViewHolder never reads them.
        RechargeBean otherBean = new RechargeBean(2);
        list.add(otherBean);

    }

    public class RechargeBean {
        private int type;
        private String punchmoney;
        private String givemoney;

        public RechargeBean(String punchmoney, String givemoney, int type) {
            this.punchmoney = punchmoney;
            this.givemoney = givemoney;
            this.type = type;
        }

        public RechargeBean(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPunchmoney() {
            return punchmoney;
        }

        public void setPunchmoney(String punchmoney) {
            this.punchmoney = punchmoney;
        }

        public String getGivemoney() {
            return givemoney;
        }

        public void setGivemoney(String givemoney) {
            this.givemoney = givemoney;
        }
    }

}
