/*
 * Adapter that turns a list of LoginRecord items into single-text rows, one per record, each
 * showing the record's store value. The list passed in is kept by reference, and notifyData swaps
 * it for a new one and tells attached views to redraw.
 */
package com.zalteren.supermarry.supermarry.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.utils.greendao.LoginRecord;

import java.util.List;

/**
 * 登录页下拉列表：每行显示一个登录过的账号
 */
public class LoginDropDownAdapter extends BaseAdapter {
    private Context mContext;
    private List<LoginRecord> mList;

    public LoginDropDownAdapter(Context context, List<LoginRecord> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 换成新的记录并刷新
     */
    public void notifyData(List<LoginRecord> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a position within range.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; the row is the platform one-line layout, whose
        // root is a TextView, and the cast below relies on that.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getStore());
        return convertView;
    }
}
