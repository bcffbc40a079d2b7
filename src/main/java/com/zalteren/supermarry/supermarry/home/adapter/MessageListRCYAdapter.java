/*
 * Lists transaction records as message cards. The adapter keeps the list it was given and
 * refreshList either appends to it or refills it, then rebinds. onBindViewHolder turns each record
 * into a short time, full time, status text, voucher label, cashier, formatted amount and pay
 * method, using SysCtlUtil and TextUtil for the lookups. Tapping "look detail" passes the record
 * to the CallBack set by setOnItemClickListener.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.utils.greendao.TransactionNewRecord;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListRCYAdapter extends RecyclerView.Adapter<ViewHodler> {


    /**
     * Holds the caller's list reference, so refreshList changes the caller's list too.
     */
    List<TransactionNewRecord> mList;
    Context mContext;
    CallBack mCallBack;

    public MessageListRCYAdapter(Context context, List<TransactionNewRecord> transactionRecord) {
        this.mList = transactionRecord;
        this.mContext = context;
    }


    /**
     * 刷新列表里面的数据
     *
     * @param list        集合
     * @param refreshType 刷新类型，1为清空后再添加
     */
    public void refreshList(List<TransactionNewRecord> list, int refreshType) {
        // Refresh type 1 empties the list before appending, which replaces its contents; any other
        // value appends, which suits loading further pages.
        if (refreshType == 1) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        //得到View
        View view  = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
        //封装视图，得到ViewHodler
        ViewHodler viewholder = new ViewHodler(view);
        //返回viewholder对象
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        //绑定视图
        final TransactionNewRecord  bean = mList.get(position);
        if (bean !=null){
            //获取时间
            String time = bean.getPay_time();
            //截取时间
            String top_time = time.substring(5, 11);
            holder.tv_time.setText(top_time);
            //塞值
            holder.tv_time_boom.setText(time);
            //填充状态 TransactionNewRecord
            String payStatus = SysCtlUtil.getPayStatusStringByPayStatus(bean.getPay_status(),bean.getNote());
            holder.tv_transaction_state.setText(payStatus);

            /**
             * 先根据Note判断是支付还是预支付  note = complete 是支付凭证，否则就是预支付凭证
             */
            if (bean.getNote().equals("complete")){
                holder.tv_member_payment_voucher.setText("支付凭证");
            }else {
                holder.tv_member_payment_voucher.setText("预支付凭证");
            }


            holder.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored when no callback has been set.
                    if (mCallBack!=null){
                        mCallBack.callBack(bean);
                    }
                }
            });

            //设置收银员   TransactionNewRecord
            holder.tv_store_name.setText(bean.getCashier());


            //设置金额  TransactionNewRecord
            double s = 0;
            if(0 != bean.getTotal_money()) {

                s = bean.getTotal_money();
            }
            // The amount goes to the formatter as text via string concatenation, so 12.5 is passed
            // as "12.5".
            holder.tv_amount_of_money.setText(TextUtil.getFormatMoney(s + ""));
            //设置支付方式    TransactionNewRecord
            SysCtlUtil sysCtlUtil = new SysCtlUtil();
            // The stored pay type is parsed to an int before it is mapped to a display name.
            holder.tv_pay_way.setText(sysCtlUtil.getPayTypeStringByPayType(Integer.valueOf(bean.getPay_type())));
        }
    }

    @Override
    public int getItemCount() {
        return mList ==null ? 0 :mList.size();
    }

    /**
     * 添加监听
     * @param callBack
     */
    public void setOnItemClickListener(CallBack callBack){
        this.mCallBack = callBack;
    }

    public interface CallBack{
        /**
         * 点击就回调
         */
        public void callBack(TransactionNewRecord bean);
    }
}
