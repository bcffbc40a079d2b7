/*
 * Feeds a list of comment models into an AdapterView, with one item_card_comment row per model.
 * The list is kept by reference, so getCount and getItem always read its current contents. getView
 * reuses rows through a ViewHolder stored in the view tag. It then fills each row from the model
 * at that position: a nested grid adapter for the model's images, a star image chosen from the
 * score string, and the score, time, content and read count as text.
 */
package com.zalteren.supermarry.supermarry.credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.model.CardCommentModel;

import java.util.ArrayList;
import java.util.List;

public class CardCommentAdapter extends BaseAdapter{

    private List<CardCommentModel> list2 =new ArrayList<>();
    private List<CardCommentModel> list;
    private Context context;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it null.
     */
    private String imgUrl;

    public CardCommentAdapter(List<CardCommentModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public CardCommentAdapter(List<CardCommentModel> list, Context context,String imgUrl) {
        this.list = list;
        this.context=context;
        this.imgUrl=imgUrl;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id names a model only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a holder set as the tag; reused rows skip every findViewById.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_card_comment,null);
            holder.co_img=(ImageView) convertView.findViewById(R.id.co_img);
            holder.co_name=(TextView) convertView.findViewById(R.id.co_name);
            holder.co_number=(TextView) convertView.findViewById(R.id.co_number);
            holder.co_time=(TextView) convertView.findViewById(R.id.co_time);
            holder.co_content=(TextView) convertView.findViewById(R.id.co_content);
            holder.tv_read=(TextView) convertView.findViewById(R.id.tv_read);
            holder.gridview_comment=(GridView) convertView.findViewById(R.id.gridview_comment);
            holder.ratingbar_item=(ImageView) convertView.findViewById(R.id.ratingbar_item);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // A new grid adapter is built on every bind with this row's image data, so a recycled row
        // never keeps the grid of the row it showed before.
        CardComGridItemAdapter cardComGridItemAdapter2 = new CardComGridItemAdapter(context, list, list.get(position).getImg());
        holder.gridview_comment.setAdapter(cardComGridItemAdapter2);
        // The score is compared as a string: "1" to "4" get their own image, while "0" and any
        // other text, such as "5" or " 3", fall through to five_five.
        if (list.get(position).getScore().equals("0")) {
            holder.ratingbar_item.setBackground(context.getResources().getDrawable(R.drawable.five_five));
        } else if (list.get(position).getScore().equals("1")) {
            holder.ratingbar_item.setBackground(context.getResources().getDrawable(R.drawable.five_one));
        } else if (list.get(position).getScore().equals("2")) {
            holder.ratingbar_item.setBackground(context.getResources().getDrawable(R.drawable.five_two));
        } else if (list.get(position).getScore().equals("3")) {
            holder.ratingbar_item.setBackground(context.getResources().getDrawable(R.drawable.five_three));
        } else if (list.get(position).getScore().equals("4")) {
            holder.ratingbar_item.setBackground(context.getResources().getDrawable(R.drawable.five_four));
        } else
            holder.ratingbar_item.setBackground(context.getResources().getDrawable(R.drawable.five_five));

        // The avatar and name are the same for every row; only the score, time, content and read
        // count come from the model.
        holder.co_img.setBackground(context.getResources().getDrawable(R.drawable.img));
        holder.co_name.setText("匿名用户");
        holder.co_number.setText(list.get(position).getScore());
        holder.co_time.setText(list.get(position).getTime());
        holder.co_content.setText(list.get(position).getContent());
        holder.tv_read.setText("浏览"+list.get(position).getRead());
        return convertView;
    }
    /**
     * One instance lives in the tag of each inflated row.
     */
    class ViewHolder{
        TextView co_name,co_number,co_time,co_content,tv_read;
        ImageView co_img;
        GridView gridview_comment;
        ImageView ratingbar_item;
    }
}
