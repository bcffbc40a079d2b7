/*
 * Turns one comment's image string into a list of URLs. Each URL is shown as a center-cropped
 * image, 80dp tall, loaded through the global ImageLoader. All parsing happens in the constructor,
 * and the adapter methods only read the urls list afterwards.
 */
package com.zalteren.supermarry.supermarry.credit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalteren.supermarry.supermarry.model.CardCommentModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条评论的图片网格。img 是评论的 images：JSON 数组或逗号分隔的图片地址
 */
public class CardComGridItemAdapter extends BaseAdapter {
    private Context context;
    private List<CardCommentModel> list;
    private List<String> urls = new ArrayList<>();

    public CardComGridItemAdapter(Context context, List<CardCommentModel> list, String img) {
        this.context = context;
        this.list = list;
        // A null string leaves the list empty, so the grid shows no cells.
        if (img == null) {
            return;
        }
        img = img.trim();
        try {
            // A string that starts with "[" is read as a JSON array. For example,
            // ["a.jpg","b.jpg"] gives two URLs.
            if (img.startsWith("[")) {
                JSONArray array = new JSONArray(img);
                for (int i = 0; i < array.length(); i++) {
                    urls.add(array.getString(i));
                }
                return;
            }
        } catch (JSONException e) {
            // If the JSON is malformed, the error is printed and parsing goes on with the comma
            // split below.
            e.printStackTrace();
        }
        // Comma form: "a.jpg, ,b.jpg" gives a.jpg and b.jpg. Each part is trimmed, and blank parts
        // are skipped.
        for (String url : img.split(",")) {
            if (url.trim().length() > 0) {
                urls.add(url.trim());
            }
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view. The cast holds because getView returns only ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 80dp converted to pixels and truncated, with no rounding. The width fills the grid
            // column.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The image loads asynchronously. A recycled view is pointed at the new URL, so an older
        // load does not stay on it.
        ImageLoader.getInstance().displayImage(urls.get(position), imageView);
        return imageView;
    }
}
