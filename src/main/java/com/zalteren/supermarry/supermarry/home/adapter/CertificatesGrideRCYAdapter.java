/*
 * Fills a grid with certificate images followed by one extra "add" cell. getItemCount reports one
 * more than the list size, and onBindViewHolder treats the position equal to the size as the add
 * cell. Clicks on the add cell go to AddCertificates, and clicks on an image go to SeeCertificates
 * with its position. Both listeners are optional and are set after construction.
 */
package com.zalteren.supermarry.supermarry.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.CertificatesBean;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.List;

public class CertificatesGrideRCYAdapter extends  RecyclerView.Adapter<ViewHolder> {
    Context mContext;

    AddCertificates mAddCertificates;
    public void setAddCertificates(AddCertificates addCertificates) {
        mAddCertificates = addCertificates;
    }
    SeeCertificates mSeeCertificates;
    public void setSeeCertificates(SeeCertificates seeCertificates) {
        mSeeCertificates = seeCertificates;
    }
    List<CertificatesBean> mList;
    /**
     * The caller's list is kept by reference, so items the caller adds show up after the adapter
     * is notified.
     */
    public CertificatesGrideRCYAdapter(Context context, List<CertificatesBean> path_list) {
        mList = path_list;
        mContext = context;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_certificates_grid, parent, false);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With a null list, only position 0 exists and it is the add cell. With three
        // certificates, for example, positions 0 to 2 show images and position 3 shows the add
        // cell. CENTER keeps the add icon at its own size instead of stretching it.
        if (mList == null || position == mList.size()){
            holder.iv.setImageResource(R.drawable.default_add_pictutre);
            holder.iv.setScaleType(ImageView.ScaleType.CENTER);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddCertificates!=null){
                        //告诉它点击[添加证件会员卡]
                        mAddCertificates.addCertificates();
                    }
                }
            });
        }else {
            //每一张证件图片的信息都是由他决定的
            CertificatesBean bean = mList.get(position);
            // FIT_XY is set again here because a recycled holder may still carry the add cell's
            // CENTER scale type.
            holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Sources are tried in order: a non-empty URL shows a fixed drawable, otherwise a file
            // path on storage is loaded, otherwise an encoded bitmap string is decoded and rotated
            // by 90 degrees. A URL takes priority even when a path or bitmap string is also
            // present.
            if (!TextUtils.isEmpty(bean.getUrl())){
                holder.iv.setImageResource(R.drawable.driver_license1);
            }else if (!TextUtil.isEmptry(bean.getSdCardPath())){
                TextUtil.setPictureFromFilepath(holder.iv, bean.getSdCardPath());
            }else if (!TextUtil.isEmptry(bean.getBitmapString())){
                Bitmap b = TextUtil.convertString2Bitmap(bean.getBitmapString());
                holder.iv.setImageBitmap(TextUtil.adjustPhotoRotation(b,90));
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSeeCertificates!=null){
                        //告诉它点击[查看证件会员卡]
                        mSeeCertificates.seeCertificates(position);
                    }
                }
            });
        }




    }

    @Override
    public int getItemCount() {
        // A null list still yields one cell, the add cell, so the user can add the first
        // certificate.
        return mList == null ? 1:mList.size()+1;
    }

    public interface AddCertificates{
        void addCertificates();
    }

    public interface SeeCertificates{
        void seeCertificates(int position);
    }

    public interface CallBack{
        void callBack(int position);
    }
    /**
     * 创建一个回调接口
     */
    CallBack mCallBack;

    public void setOnItemClickListener(CallBack callBack) {
        this.mCallBack = callBack;
    }

}
