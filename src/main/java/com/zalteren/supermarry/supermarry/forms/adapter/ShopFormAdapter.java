/*
 * Lists totals per payment type. Each row shows the type name, the formatted total with ¥, and a
 * colored circle left of the name chosen by matching the Chinese type name. When the list is null
 * or empty the adapter still reports one row and binds it as a "无交易记录" placeholder with ¥0.00 and
 * the default circle.
 */
package com.zalteren.supermarry.supermarry.forms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.forms.bean.CountListBean;
import com.zalteren.supermarry.supermarry.forms.viewholder.ShopFormVH;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.List;

public class ShopFormAdapter extends RecyclerView.Adapter<ShopFormVH>{

    private Context mContext;
    private List<CountListBean> list;
    double alipayMoney=0;
    double wxpayMoney=0;
    double vipcardpayMoney=0;
    double unionpayMoney=0;
    double otherpayMoney=0;
    String FormatPayName="";

    public ShopFormAdapter(Context c, List<CountListBean> l){
        this.mContext=c;
        this.list=l;
    }

    @Override
    public ShopFormVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_shopform,parent,false);
        ShopFormVH shopFormVH=new ShopFormVH(view);
        return shopFormVH;
    }

    @Override
    public void onBindViewHolder(ShopFormVH holder, int position) {
        // Works with getItemCount: for an empty list position 0 lands in the else branch instead
        // of indexing the list.
        if(list !=null && list.size()>0 ){
            holder.tv_pie_paytype.setText(list.get(position).getPay_type());
            holder.tv_pie_money.setText("¥" +TextUtil.getFormatMoney(list.get(position).getTotal()));
            // Names other than the four listed and "其他" fall to default, which uses the same
            // circle as "其他".
            switch (list.get(position).getPay_type()){
                case "支付宝":
                    setCircle(holder,R.drawable.circle_shap_one);
                    break;
                case "微信":
                    setCircle(holder,R.drawable.circle_shap_three);
                    break;

                case "银行卡":
                    setCircle(holder,R.drawable.circle_shap_eighth);
                    break;
                case "会员消费":
                    setCircle(holder,R.drawable.circle_shap_ten);
                    break;
                case "其他":
                    setCircle(holder,R.drawable.circle_shap_sixth);
                    break;
                default:
                    setCircle(holder,R.drawable.circle_shap_sixth);
                    break;
            }
        }else{
            holder.tv_pie_paytype.setText("无交易记录");
             holder.tv_pie_money.setText("¥0.00");
            Drawable drawableBlue = mContext.getResources().getDrawable(R.drawable.circle_shap_default);
            drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
            holder.tv_pie_paytype.setCompoundDrawables(drawableBlue, null, null, null);
        }
    }
    //设置多种TextView控件左边的圆圈
    public void setCircle(ShopFormVH holder,int formDraw){
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to the
        // minimum size first; otherwise the bounds stay empty and no circle appears.
        Drawable drawableBlue = mContext.getResources().getDrawable(formDraw);
        drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
        holder.tv_pie_paytype.setCompoundDrawables(drawableBlue, null, null, null);
    }

    @Override
    public int getItemCount() {

        // Returns 1 for a null or empty list, so the placeholder row is bound; for example, an
        // empty list gives one row and three entries give three.
        return (list == null || list.size() <= 0) ? 1 : list.size();
    }




}
