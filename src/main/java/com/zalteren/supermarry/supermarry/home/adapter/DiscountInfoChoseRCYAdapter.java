/*
 * Shows selectable coupons in a RecyclerView and styles each row by its coupon's style code.
 * Tapping a row clears the flag on every other bean and records the row as selectorPosition. It
 * then either toggles the row or, when the payable amount is below the coupon's threshold, shows a
 * one-button dialog and leaves the row's flag as it was. Each tap reports the bean to the
 * ICallBack and redraws the whole list. getSelector later reads the last tapped position.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.home.bean.DiscountInfoSelectBean;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;

import java.util.List;

public class DiscountInfoChoseRCYAdapter extends RecyclerView.Adapter<MyViewHolder> {
    /**
     * Beans whose select flag drives the checkbox. The adapter changes these flags in place, so
     * the caller's list sees them.
     */
    private List<DiscountInfoSelectBean> mlist;
    private Context mcontext;
    private ICallBack call;
    /**
     * Position of the last tapped row. It stays 0 until a tap, so before any tap getSelector
     * returns the first coupon.
     */
    private int selectorPosition;
    /**
     * Payable amount as text, possibly prefixed with "￥". Each tap compares it with the coupon's
     * condition money.
     */
    private String conditionMoney;

    public DiscountInfoChoseRCYAdapter(List<DiscountInfoSelectBean> list, Context context,String conditionmoney){
        this.mlist=list;
        this.mcontext=context;
        conditionMoney=conditionmoney;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(mcontext)
                .inflate(R.layout.item_coupon_select, parent, false));

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DiscountInfoSelectBean bean=mlist.get(position);
        final String type = bean.getDiscountInfo().getCoupon_style();
        holder.item.setBackgroundColor(Color.WHITE);
        // Color.parseColor throws IllegalArgumentException for a value it cannot read, so the
        // default color must be in a form it accepts, such as "#RRGGBB".
        holder.item.setBackgroundColor(
                Color.parseColor(mlist.get(position).getDiscountInfo().getDefault_color()));
        // Styles "2" and "3" show a money amount with its unit and a condition line. Every other
        // style shows only the discount text in tv_number.
        if (type.equals("2") || type.equals("3")) {
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_unit.setVisibility(View.VISIBLE);
            holder.tv_describe.setVisibility(View.VISIBLE);
            holder.tv_number.setText(bean.getDiscountInfo().getCoupon_money());
            holder.tv_describe.setText(mcontext.getString(R.string.discount_comment,
                    bean.getDiscountInfo().getCoupon_condition_money(),bean.getDiscountInfo().getCoupon_money()));
        }else {

            holder.tv_unit.setVisibility(View.GONE);
            holder.tv_describe.setVisibility(View.GONE);
            holder.tv_number.setText(mcontext.getString(R.string.discount_comment_,
                    bean.getDiscountInfo().getCoupon_discount()));
        }

            // For example, "￥99.5" becomes 99.5. Double.valueOf throws NumberFormatException if
            // anything other than a number remains.
            final double d= Double.valueOf(conditionMoney.replace("￥",""));
            holder.checkBox.setChecked(bean.getSelect());
            // Only the selected row shows its checkbox.
            holder.checkBox.setVisibility(bean.getSelect()?View.VISIBLE:View.GONE);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i=0;i<mlist.size();i++) {
                        // Clears every other row first, so after the tap at most the tapped row is
                        // selected.
                        if (position!=i) {
                            mlist.get(i).setSelect(false);
                        }
                    }
                    selectorPosition=position;
                    // coupons of type 2 and 3 need the current amount to reach their condition money
                    if ((type.equals("2") || type.equals("3")) &&
                            (d < Double.valueOf(bean.getDiscountInfo().getCoupon_condition_money()))      ) {
                        // The tapped bean is reported with its flag unchanged. The redraw also
                        // shows the other rows cleared.
                        showDisErrorDialog();
                        call.call(bean);
                        notifyDataSetChanged();
                        return;
                    }
                    boolean is=bean.getSelect();
                    // Tapping a selected row unselects it, which leaves no row selected while
                    // selectorPosition still points at it.
                    bean.setSelect(!is);
                    call.call(bean);
                    notifyDataSetChanged();
                }
            });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Returns the coupon at the last tapped position, even if that row was unselected again or
     * failed the threshold check.
     */
    public DiscountInfo getSelector(){
        DiscountInfoSelectBean dis=mlist.get(selectorPosition);
        return dis.getDiscountInfo();
    }
    public interface  ICallBack{
        void call(DiscountInfoSelectBean bean);
    }

    /**
     * Must be set before any row is tapped, since the click handler calls it without a null check.
     */
    public void setCall(ICallBack call) {
        this.call = call;
    }
    public void showDisErrorDialog() {
        // Dialog built with isOnly(true), isCacel(false) and an empty right text. Both click
        // handlers only dismiss it.
        CustomDialog.Builder builder = new CustomDialog.Builder().title("优惠券不可用").message("当前额度小于该优惠券可用余额").leftText("确定").rightText("").isCacel(false);
        builder.isOnly(true);
        final CustomDialog customDialog = builder.build(mcontext);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }
}
