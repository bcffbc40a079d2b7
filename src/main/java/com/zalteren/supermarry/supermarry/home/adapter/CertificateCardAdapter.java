/*
 * Shows a single certificate card whose image appears either large or small. The choice comes from
 * the stored "show_img" string, read once in the constructor. It can later be switched with
 * setShowType, which rebinds the row.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.viewholder.CertificateCardVH;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

public class CertificateCardAdapter extends RecyclerView.Adapter<CertificateCardVH> {
    private Context context;
    public static final int SHOW_BIG_BITMAP = 0;
    public static final int SHOW_SAMLL_BITMAP = 1;
    public int type = SHOW_BIG_BITMAP;
    private String mShow_img;       //通过字符串类型转化为 Int 来判断显示的图片大小



    //证件会员卡
    public CertificateCardAdapter(Context context) {
        this.context = context;
        // An empty stored value keeps the big-image default. A non-empty value is parsed as an
        // int; for example "1" gives SHOW_SAMLL_BITMAP. A non-numeric value makes parseInt throw
        // NumberFormatException.
        mShow_img = TextUtil.getString(context, "show_img");    //拿到标志用来判断显示的图片大小，默认为大图显示
        if (!TextUtils.isEmpty(mShow_img)){     //拿到保存的样式并通过 type 来判断显示的样式
            type = Integer.parseInt(mShow_img);
        }
    }

    @Override
    public CertificateCardVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_certificate_sub, parent, false);
        return new CertificateCardVH(view);
    }

    @Override
    public void onBindViewHolder(CertificateCardVH holder, int position) {
        // Any type other than SHOW_BIG_BITMAP takes the small-image branch. Each branch sets both
        // views, so a recycled holder never shows both images at once.
        if (type==SHOW_BIG_BITMAP){
            holder.iv_certificate_big.setVisibility(View.VISIBLE);
            holder.iv_certificate_small.setVisibility(View.GONE);
        }else {
            holder.iv_certificate_big.setVisibility(View.GONE);
            holder.iv_certificate_small.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row; the adapter holds no data list.
        return 1;
    }


    //暴露出来的方法是用于切换样式显示时调用
    public void setShowType(int showType){
        type = showType;
        notifyDataSetChanged();
    }
}
