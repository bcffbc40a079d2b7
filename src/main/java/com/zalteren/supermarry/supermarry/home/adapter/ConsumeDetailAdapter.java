/*
 * Lists recharge and consumption records using three row kinds chosen by getItemViewType: an empty
 * layout in the first slot, a month header where a record's transaction date differs from the
 * previous record's, and a normal record row otherwise. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches on the holder's class. Every row reads the list entry at
 * its own position, so a header position binds only that entry's month and year.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.ConsumeDetailBean;
import com.zalteren.supermarry.supermarry.home.viewholder.ConsumeDetailMonthVH;
import com.zalteren.supermarry.supermarry.home.viewholder.ConsumeDetailVH;
import com.zalteren.supermarry.supermarry.home.viewholder.EmptyLayoutVH;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.List;

public class ConsumeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ConsumeDetailBean> list;

    private final int LAYOUT_ONE = 1;       //判断加载布局1
    private final int LAYOUT_TWO = 2;       //判断加载布局2
    private final int LAYOUT_THREE = 3;     //判断加载布局3

    public ConsumeDetailAdapter(Context context, List<ConsumeDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//加载布局
        RecyclerView.ViewHolder holder;
        // Any viewType other than 1 or 3 gets the record layout, so LAYOUT_TWO is simply the
        // fallthrough case.
        if (viewType == LAYOUT_ONE) {
            View view = LayoutInflater.from(context).inflate(R.layout.consume_detail_month_layout, parent, false);//加载月份布局
            holder = new ConsumeDetailMonthVH(view);
        } else if (viewType == LAYOUT_THREE) { //加载空布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyLayoutVH(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_consumedetail, parent, false);//加载消費布局
            holder = new ConsumeDetailVH(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConsumeDetailVH) {
            ConsumeDetailVH viewHolder = (ConsumeDetailVH) holder;
            // The transaction timestamp is formatted twice: as HH:mm for the clock, and as
            // yyyy-MM-dd, which TextUtil.getSevenDaysAgoTime turns into the day label.
            String timestamp = list.get(position).getTransaction_time();
            String time1 = DateUtils.getTimeByTimestamp(timestamp, "HH:mm");
            viewHolder.tv_detail_clock.setText(time1);
            String dataTime = DateUtils.getTimeByTimestamp(timestamp, "yyyy-MM-dd");
            String todatString = TextUtil.getSevenDaysAgoTime(dataTime);
            viewHolder.tv_detail_time.setText(todatString);
            viewHolder.tv_price.setText("￥" + list.get(position).getTotal_money());
            // Pay type "1" sets the recharge tip and icon, and "2" sets the consumption ones. Any
            // other value sets neither, so the holder keeps what it last showed.
            if ("1".equals(list.get(position).getPay_type())) {
                String tip = "充值";
                viewHolder.tv_tip.setText(tip);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.consume_detail_chongzhi);
                viewHolder.iv_detail_logo.setImageBitmap(bitmap);
            } else if ("2".equals(list.get(position).getPay_type())) {
                String tip = "消费";
                viewHolder.tv_tip.setText(tip);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.consume_detail_xiaofei);
                viewHolder.iv_detail_logo.setImageBitmap(bitmap);
            }
        } else if (holder instanceof EmptyLayoutVH) {
            //空布局无需绑定数据
        } else {
            ConsumeDetailMonthVH viewHolder = (ConsumeDetailMonthVH) holder;
            String time = list.get(position).getTransaction_time();
            // A header for the current month gets a white background and the label 本月. Any other
            // month gets the gray background and the month text from DateUtils.getMonth. The year
            // with the suffix 年 is set in both branches.
            boolean isthisMonth = DateUtils.isCurrentMonth(time, "yyyy-MM");
            if (isthisMonth) {
                viewHolder.ll_consume_month.setBackgroundColor(0xffffffff);
                viewHolder.tv_detail_month.setText("本月");
                String year1 = DateUtils.getTimeByTimestamp(time, "yyyy");
                viewHolder.tv_detail_year.setText(year1 + "年");
            } else {

                viewHolder.ll_consume_month.setBackgroundResource(R.color.gray1);
                String dataTime = DateUtils.getTimeByTimestamp(time, "yyyy-MM-dd");
                String month1 = DateUtils.getMonth(dataTime);
                viewHolder.tv_detail_month.setText(month1);
                String year1 = DateUtils.getTimeByTimestamp(time, "yyyy");
                viewHolder.tv_detail_year.setText(year1 + "年");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and onBindViewHolder are never called.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
         /*
        * 说明，第一个位置显示空布局；
        * 如果当前条目与上一条的日期不同，我们给他加一个月份抬头；
        * 否则显示普通的消费条目。
        * */
        int type;
        // Position 0 returns LAYOUT_THREE when its entry is non-null. Every later position
        // compares getTransaction_date with the entry at position-1. For example, dates A, A, B
        // give types 3, 2, 1.
        if (list.get(position) != null && position == 0) {
            type = LAYOUT_THREE;
        } else if (!list.get(position).getTransaction_date().equals(
                list.get(position-1).getTransaction_date())
                ){
            type = LAYOUT_ONE;
        } else {
            type = LAYOUT_TWO;
        }
        return type;
    }
}
