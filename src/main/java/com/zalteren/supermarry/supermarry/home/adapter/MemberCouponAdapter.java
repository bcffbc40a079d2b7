/*
 * Shows coupons as RecyclerView rows with amount, threshold, end date and background, and reports
 * a row tap to an optional MemberCouponOnClickListener with its position. notify(List) refills the
 * adapter's own list and redraws. Each row first gets a drawable background. When the coupon's
 * background URL, or else its banner URL, is usable, a bitmap is then requested through
 * GlideUtils. The holder's bcUrl records the URL the row waits for, so a bitmap arriving after the
 * row was rebound is dropped.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.callback.IGlideCall;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;

import java.util.List;

public class MemberCouponAdapter extends RecyclerView.Adapter<MemberCouponAdapter.MyViewHolder>{
    private Context context;
    /**
     * List that notify refills in place, so it must be mutable. The constructor keeps the caller's
     * list itself, so the caller's list is the one refilled.
     */
    private List<DiscountInfo> mList;
    private MemberCouponOnClickListener mCListener;



    public MemberCouponAdapter(Context context,List<DiscountInfo> list) {
        this.context = context;
        this.mList=list;

    }

    public void notifyOne(int position) {

    }

    /**
     * A null list is ignored. Otherwise mList is cleared and refilled, so the list given to the
     * constructor changes too.
     */
    public void notify(List<DiscountInfo> list){
        if (list!=null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DiscountInfo info = mList.get(position);
        // Every row shows the same store name, read through TextUtil with the key "store_name".
        holder.tv_storeName.setText(TextUtil.getString(context,"store_name"));
        holder.tv_couponMoney.setText(info.getCoupon_money());
        holder.tv_couponCondition.setText("满"+info.getCoupon_condition_money()+"元可用");
        // Each case falls through to default, so every status gets the same binding. A null status
        // would throw NullPointerException, as any switch on a null String does.
        switch (info.getStatus()) {
            case "0":
            case "1":
            case "2":
            default:
                holder.tv_operation.setText("立即赠送");
                String strDate = SysCtlUtil.getDate(info.getEnd_time());
                // Drops the last six characters and turns each '-' into '.'. For example, a
                // 16-character string keeps its first 10. A string shorter than six characters
                // throws StringIndexOutOfBoundsException.
                String endDate = strDate.substring(0, strDate.length() - 6).replace("-", ".");
                holder.tv_endLine.setText("截止:" + endDate);

                // Cleared first, so a bitmap still loading for the row's previous coupon no longer
                // matches and is ignored.
                holder.bcUrl = null;
                // The background URL takes priority over the banner URL. With neither, the default
                // drawable is used.
                if (!TextUtil.isEmptry(info.getCoupon_background())){
                    // The regex removes every backslash, so "a\/b.png" becomes "a/b.png".
                    final String url = info.getCoupon_background().replaceAll("\\\\","");
                    // A URL that contains "null" anywhere is treated as no image.
                    if (url.contains("null")){
                        holder.bc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frament_discount_item_bc1));
                    }else {
                        // The bitmap arrives through the callback, and the background is replaced
                        // when it does, if the row is still bound to this URL.
                        holder.bc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frament_discount_item_bc1));
                        holder.bcUrl = url;
                        GlideUtils.getBitmap(context, url, R.drawable.frament_discount_item_bc1, new IGlideCall() {
                            @Override
                            public void loadImage(Bitmap bitmap) {
                                if (url.equals(holder.bcUrl)) {
                                    holder.bc.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                }
                            }
                        });
                    }

                }else if (!TextUtil.isEmptry(info.getCoupon_banner())){
                    // Same handling as the background URL, applied to the banner.
                    final String url = info.getCoupon_banner().replaceAll("\\\\","");
                    if (url.contains("null")){
                        holder.bc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frament_discount_item_bc1));
                    }else {
                        holder.bc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frament_discount_item_bc1));
                        holder.bcUrl = url;
                        GlideUtils.getBitmap(context, url, R.drawable.frament_discount_item_bc1, new IGlideCall() {
                            @Override
                            public void loadImage(Bitmap bitmap) {
                                if (url.equals(holder.bcUrl)) {
                                    holder.bc.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                }
                            }
                        });
                    }

                }else {
                    holder.bc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frament_discount_item_bc1));
                }

                // The listener is set on each bind, so it reports the position of the item now
                // bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCListener!=null){
                            mCListener.onReceivecouponOnClickListener(position);
                        }
                    }
                });
                break;

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xrcy_coupon_item,parent,false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_storeName;
        private TextView tv_couponMoney;

        private TextView tv_couponCondition;
        private TextView tv_operation;
        private TextView tv_endLine;
        public RelativeLayout bc;
        /**
         * URL this row waits for, or null when it waits for none. The load callbacks compare
         * against it.
         */
        private String bcUrl;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_storeName = (TextView) itemView.findViewById(R.id.fragment_dis_item_shopname);
            tv_couponMoney = (TextView) itemView.findViewById(R.id.tv_discount_money);
            tv_couponCondition = (TextView) itemView.findViewById(R.id.tv_coupon_condition);
            tv_operation = (TextView) itemView.findViewById(R.id.tv_send_coupon);
            tv_endLine = (TextView) itemView.findViewById(R.id.end_date);
            bc = (RelativeLayout) itemView.findViewById(R.id.discount_item_bc);
        }
    }

    /**
     * May stay unset, and taps are ignored until it is set.
     */
    public void setReceivecouponOnClickListener(MemberCouponOnClickListener Listener){
        this.mCListener = Listener;
    }

    /**
     * Receives the adapter position of the tapped coupon row.
     */
    public interface MemberCouponOnClickListener{
        void onReceivecouponOnClickListener(int position);
    }
}
