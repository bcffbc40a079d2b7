/*
 * Shows store cards, one map_bottom_item row per MapStoreInfoModel, reusing rows through a
 * ViewHolder kept in the view tag. Each getView call sizes two spacer views from the row position,
 * maps the star string to a rating image, and fills the name and address. It also attaches a
 * button handler that starts SurroundListDetailsActivity with the row's store value. getCount
 * reads the list passed to the constructor each time, so it tracks that list's current size.
 */
package com.zalteren.supermarry.supermarry.credit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.credit.view.SurroundListDetailsActivity;
import com.zalteren.supermarry.supermarry.model.MapStoreInfoModel;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.RoundImageView;

import java.util.ArrayList;

public class MapBottomAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it on every call.
     */
    private ArrayList<MapStoreInfoModel> listResult;//店铺信息
    private Context context;

    public MapBottomAdapter(Context context, ArrayList<MapStoreInfoModel> listResult) {
        this.context = context;
        this.listResult = listResult;
    }

    @Override
    public int getCount() {
        return listResult.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated only when no recycled view is offered; the holder set as the tag lets
        // later calls reuse the looked-up children.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.map_bottom_item, null);
            viewHolder = new ViewHolder();
            viewHolder.btn_sumbit = (Button) convertView.findViewById(R.id.btn_sumbit);
            viewHolder.iv_shop = (RoundImageView) convertView.findViewById(R.id.iv_shop);
            viewHolder.iv_shop_rat = (ImageView) convertView.findViewById(R.id.iv_shop_rat);
            viewHolder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
            viewHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            viewHolder.view_left = convertView.findViewById(R.id.view_left);
            viewHolder.view_right = convertView.findViewById(R.id.view_right);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the left spacer, at 90dp, and every other row sets it to GONE
        // so it takes no space. Both branches run on each bind because a recycled view may have
        // been the first row before.
        if (position == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.view_left.getLayoutParams();
            lp.width = TextUtil.dip2px(context,90);
            viewHolder.view_left.setLayoutParams(lp);
            viewHolder.view_left.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_left.setVisibility(View.GONE);
        }
        // The right spacer is 90dp on the last row and 20dp on every other row. With 3 stores,
        // positions 0 and 1 get 20dp and position 2 gets 90dp. A one-store list gives position 0
        // both 90dp spacers.
        if (position == listResult.size()-1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.view_right.getLayoutParams();
            lp.width = TextUtil.dip2px(context,90);
            viewHolder.view_right.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.view_right.getLayoutParams();
            lp.width = TextUtil.dip2px(context,20);
            viewHolder.view_right.setLayoutParams(lp);
        }
        // A non-numeric star value makes parseInt throw, and the gray image is shown. Numbers
        // outside 1 to 5, such as 0, also get the gray image.
        try {
            // A null star string also makes parseInt throw NumberFormatException, which the catch
            // below turns into the gray image.
            switch (Integer.parseInt(listResult.get(position).getThe_star())) {
                case 1:
                    viewHolder.iv_shop_rat.setImageDrawable(context.getResources().getDrawable(R.drawable.five_one));
                    break;
                case 2:
                    viewHolder.iv_shop_rat.setImageDrawable(context.getResources().getDrawable(R.drawable.five_two));
                    break;
                case 3:
                    viewHolder.iv_shop_rat.setImageDrawable(context.getResources().getDrawable(R.drawable.five_three));
                    break;
                case 4:
                    viewHolder.iv_shop_rat.setImageDrawable(context.getResources().getDrawable(R.drawable.five_four));
                    break;
                case 5:
                    viewHolder.iv_shop_rat.setImageDrawable(context.getResources().getDrawable(R.drawable.five_five));
                    break;
                default:
                    viewHolder.iv_shop_rat.setImageDrawable(context.getResources().getDrawable(R.drawable.five_gray));
                    break;
            }
        }catch (Exception e){
            viewHolder.iv_shop_rat.setImageDrawable(context.getResources().getDrawable(R.drawable.five_gray));
        }
        // The name and address are copied as given, with no fallback text for null values.
        viewHolder.tv_shop_name.setText(listResult.get(position).getName());
        viewHolder.tv_shop_address.setText(listResult.get(position).getActual_address());
        // A new listener is set on each bind and captures this call's position. A recycled row's
        // button therefore opens the store it now shows, not the one it showed before.
        viewHolder.btn_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The details screen gets only the store value, under the key "store".
                intent.putExtra("store",listResult.get(position).getStore());
                intent.setClass(context, SurroundListDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's children; only view_left, view_right, iv_shop_rat, the two text views and
     * the button are written in getView.
     */
    class ViewHolder {
        Button btn_sumbit;
        RoundImageView iv_shop;
        ImageView iv_shop_rat;
        TextView tv_shop_address;
        TextView tv_shop_name;
        View view_left;
        View view_right;
    }
}
