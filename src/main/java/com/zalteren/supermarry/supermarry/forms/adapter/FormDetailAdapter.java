/*
 * Binds transaction rows to a RecyclerView: each row shows a payment logo chosen from pay_type,
 * the date passed through TextUtil.getSevenDaysAgoTime, the order number, the first five
 * characters of the time, and the total prefixed with ¥. The list passed in is stored as the same
 * reference, so a caller that changes it must notify the adapter. Row clicks go to an optional
 * FormDetailClickLisntener set through setOnFormDetailClickLisntener.
 */
package com.zalteren.supermarry.supermarry.forms.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionListBean;
import com.zalteren.supermarry.supermarry.forms.viewholder.FormDetailVH;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FormDetailAdapter extends RecyclerView.Adapter<FormDetailVH> {
    private Context context;
    private List<TransactionListBean> list;
    /**
     * Stays null until the setter is called; clicks are ignored meanwhile.
     */
    private FormDetailClickLisntener mFormDetailClickLisntener;

    public FormDetailAdapter(Context c, List<TransactionListBean> l) {
        this.context=c;
        this.list=l;
    }

    @Override
    public FormDetailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        View view=LayoutInflater.from(context).inflate(R.layout.item_formdetail, parent, false);
        FormDetailVH formDetailVH=new FormDetailVH (view);
        return formDetailVH;
    }

    @Override
    public void onBindViewHolder(final FormDetailVH holder, final int position) {
        // A null entry skips binding entirely, so a recycled holder keeps the previous row's logo
        // and text.
        if(list.get(position) !=null){
            // A switch on a String throws NullPointerException if getPay_type returns null. "1"
            // and "11" map to the Alipay logo, "2" and "12" to two different WeChat images, "3" to
            // QQ, and "14" to a card-type image.
            switch (list.get(position).getPay_type()) {
                case "1"://支付宝
                    InputStream io=context.getResources().openRawResource(R.drawable.alipay3);
                    Bitmap bip= BitmapFactory.decodeStream(io);
                    // The stream is closed right after decoding; a close failure is ignored
                    // because the bitmap is already built.
                    try { io.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bip);
                    break;
                case "2"://微信
                    InputStream io2=context.getResources().openRawResource(R.drawable.circle_weixin);
                    Bitmap bip2= BitmapFactory.decodeStream(io2);
                    try { io2.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bip2);

                    break;
                case "3"://QQ
                    InputStream it3=context.getResources().openRawResource(R.drawable.circle_qq);
                    Bitmap bi3= BitmapFactory.decodeStream(it3);
                    try { it3.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bi3);
                    break;
                case "4":
                    InputStream it4=context.getResources().openRawResource(R.drawable.other_type);
                    Bitmap bi4= BitmapFactory.decodeStream(it4);
                    try { it4.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bi4);
                        break;
                case "5":
                    InputStream it5=context.getResources().openRawResource(R.drawable.other_type);
                    Bitmap bi5= BitmapFactory.decodeStream(it5);
                    try { it5.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bi5);
                    break;
                case "6":
                    InputStream it6=context.getResources().openRawResource(R.drawable.other_type);
                    Bitmap bi6= BitmapFactory.decodeStream(it6);
                    try { it6.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bi6);
                    break;
                 case "11"://支付宝
                     InputStream io11=context.getResources().openRawResource(R.drawable.alipay3);
                     Bitmap bip11= BitmapFactory.decodeStream(io11);
                     try { io11.close(); } catch (IOException ignored) { }
                     holder.mIv_formdetail_logo.setImageBitmap(bip11);
                        break;
                case "12":
                    //微信
                    InputStream iWx=context.getResources().openRawResource(R.drawable.choice_pay_weixin);
                    Bitmap biWx= BitmapFactory.decodeStream(iWx);
                    try { iWx.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(biWx);
                    break;
                case "14":
                    InputStream io14=null;
                    // Code "14" chooses by card_trade_type: "1" refund, "2" consumption, anything
                    // else including null the VIP image. Calling "1".equals avoids a null
                    // dereference.
                    if("1".equals(list.get(position).getCard_trade_type())){
                         io14=context.getResources().openRawResource(R.drawable.refund_type);
                    }else if("2".equals(list.get(position).getCard_trade_type())){
                         io14=context.getResources().openRawResource(R.drawable.consum_type);
                    }else{
                         io14=context.getResources().openRawResource(R.drawable.vip_pay);
                    }
                    Bitmap bip14= BitmapFactory.decodeStream(io14);
                    try { io14.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bip14);
                    break;

                // These six codes fall through to share the bank-card logo.
                case "21"://银行卡
                case "22":
                case "31":
                case "32":
                case "41":
                case "42":
                    InputStream ic=context.getResources().openRawResource(R.drawable.choice_pay_bank);
                    Bitmap bic= BitmapFactory.decodeStream(ic);
                    try { ic.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bic);
                    break;
                case "97"://其他
                    InputStream it22=context.getResources().openRawResource(R.drawable.other_type);
                    Bitmap bi22= BitmapFactory.decodeStream(it22);
                    try { it22.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bi22);
                    break;
                // Unlisted codes such as "7" or "" get the same other_type image as "4", "5", "6"
                // and "97".
                default:InputStream it=context.getResources().openRawResource(R.drawable.other_type);
                    Bitmap bi= BitmapFactory.decodeStream(it);
                    try { it.close(); } catch (IOException ignored) { }
                    holder.mIv_formdetail_logo.setImageBitmap(bi);
                    break;
            }

            String formatDate =TextUtil.getSevenDaysAgoTime(list.get(position).getTransaction_date());
            holder.mTv_formdetail_time.setText(formatDate);
            holder.mtv_order_sn.setText(list.get(position).getOrder_sn());
            // Keeps hours and minutes, for example "09:15:30" becomes "09:15"; a value shorter
            // than five characters throws StringIndexOutOfBoundsException.
            holder.tv_formdetail_clock.setText(list.get(position).getTransaction_time().substring(0,5));
            holder.mTv_formdetail_price.setText("¥"+ TextUtil.getFormatMoney(list.get(position).getTotal_money()));

            // A new listener is made on each bind and captures that bind's position; the field is
            // read at click time, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFormDetailClickLisntener != null) {
                        // The order number is delivered first, then the whole bean for the same
                        // row.
                        mFormDetailClickLisntener.formDetailClick(list.get(position).getOrder_sn());
                        mFormDetailClickLisntener.formPositionClick(list.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list==null?0:list.size();
    }

    //设置条目的点击事件
    public void setOnFormDetailClickLisntener(FormDetailClickLisntener lister) {
        mFormDetailClickLisntener = lister;
    }

    // 条目点击回调接口
    public interface FormDetailClickLisntener {
        /**
         * Receives the row's order_sn.
         */
        void formDetailClick(String trendId);
        void formPositionClick(TransactionListBean dragBean);
    }
}
