/*
 * Lists dishes for ordering, with a plus and a minus control for the selected count. The count
 * shown in each row's selector text is the working value. Each click reads it back, changes it,
 * writes it into the OrderFoodInfo and reports the change to the INumberSelector. Adding also asks
 * the hosting OrderFoodActivity to play an animation from the counter's screen position, which is
 * why the adapter needs that activity and not a plain Context.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.OrderFoodInfo;
import com.zalteren.supermarry.supermarry.home.view.OrderFoodActivity;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.List;

public class OrderFoodInfoAdapter extends RecyclerView.Adapter<OrderFoodInfoAdapter.OrderFoodInfoViewHodler> {
    private OrderFoodActivity mContext;
    private List<OrderFoodInfo> mOrderFoodTypes;
    private View mContentView;
    private INumberSelector iNumberSelector;

    public OrderFoodInfoAdapter(OrderFoodActivity context, List<OrderFoodInfo> mOrderFoodType) {
        this.mContext = context;
        this.mOrderFoodTypes = mOrderFoodType;
    }


    @Override
    public OrderFoodInfoViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.order_info_item, parent, false);
        return new OrderFoodInfoViewHodler(mContentView);
    }

    @Override
    public void onBindViewHolder(final OrderFoodInfoViewHodler holder, int position) {
        final OrderFoodInfo orderFoodInfo = mOrderFoodTypes.get(position);
        holder.name.setText(orderFoodInfo.name);
        // Formats the price through the repayment_money_ string resource with the price as its
        // argument.
        holder.price.setText(mContext.getString(R.string.repayment_money_,orderFoodInfo.price));
        holder.number.setText(orderFoodInfo.number);
        // A zero count shows an empty counter with the minus hidden, so the minus only appears
        // once something is selected.
        if (orderFoodInfo.selector > 0) {
            holder.selector.setText(String.valueOf(orderFoodInfo.selector));
            holder.reduce.setVisibility(View.VISIBLE);
        } else {
            holder.selector.setText("");
            holder.reduce.setVisibility(View.GONE);
        }

        // Only the first row shows the divider line.
        if(position == 0) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }


        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = holder.selector.getText().toString();
                // Reads the count back from the selector text, where an empty counter means 0; the
                // bind step above keeps that text in line with orderFoodInfo.selector.
                int num = TextUtil.isEmptry(str) ? 0 : Integer.valueOf(str);
                // Caps the count at 999. At 999 a tap does nothing at all, with no animation and
                // no callback.
                if (999 != num) {
                    num++;
                    holder.selector.setText(String.valueOf(num));
                    holder.reduce.setVisibility(View.VISIBLE);
                    //从选择数量的位置执行动画
                    int[] containerLocation = new int[2];
                    // Gets the counter's position in the window so the animation starts where the
                    // number is drawn.
                    holder.selector.getLocationInWindow(containerLocation);
                    mContext.playAnimation(containerLocation);

                    orderFoodInfo.selector = num;

                    if (iNumberSelector != null) {
                        // "1" tells the listener the count went up by one; the updated bean is
                        // passed too.
                        iNumberSelector.setNumber("1", orderFoodInfo);
                    }

                }
            }
        });

        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = holder.selector.getText().toString();
                int num = TextUtil.isEmptry(str)?0:Integer.valueOf(str);
                // The minus is visible only while the count is above zero, so decrementing here
                // normally stops at 0.
                num--;
                // Reaching 0 hides the minus and blanks the counter, for example 1 becomes 0 and
                // the row returns to its unselected look.
                if (0 == num) {
                    holder.reduce.setVisibility(View.GONE);
                    holder.selector.setText("");
                    orderFoodInfo.selector = num;
                } else {
                    holder.selector.setText(String.valueOf(num));
                    orderFoodInfo.selector = num;
                }
                // "0" reports a decrement, including the step that reaches zero.
                if (iNumberSelector != null)
                    iNumberSelector.setNumber("0", orderFoodInfo);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is read directly with no null check.
        return mOrderFoodTypes.size();
    }

    class OrderFoodInfoViewHodler extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView imageView;
        public ImageView add;
        public ImageView reduce;
        public TextView number;
        public TextView selector;
        public TextView price;
        public View line;

        public OrderFoodInfoViewHodler(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.order_food_name);
            imageView = (ImageView) itemView.findViewById(R.id.order_food_info_item_image);
            add = (ImageView) itemView.findViewById(R.id.number_selector_add);
            reduce = (ImageView) itemView.findViewById(R.id.number_selector_reduce);
            number = (TextView) itemView.findViewById(R.id.order_food_sell);
            price = (TextView) itemView.findViewById(R.id.order_food_price);
            selector = (TextView) itemView.findViewById(R.id.number_selector_number);
            line = itemView.findViewById(R.id.line2);
        }
    }

    public interface INumberSelector {
        void setNumber(String op, OrderFoodInfo orderFoodInfo);//op "0",减， op "1"，加
    }

    public void setiNumberSelector(INumberSelector iNumberSelector) {
        this.iNumberSelector = iNumberSelector;
    }
}
