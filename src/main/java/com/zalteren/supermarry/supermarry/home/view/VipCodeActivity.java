/*
 * Shows a store's code image together with the card's name and address. launch() copies a caller's
 * Bundle into the intent, and onCreate reads the VipCardInfo under BaseContans.VIP_INFO. onCreate
 * builds a URL from HttpURL.APPURL, the stored user id and the card's store, and draws
 * TextUtil.getQRCode's bitmap as the background of the image view. The store logo is loaded
 * through GlideUtils.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;

public class VipCodeActivity extends BaseActivity{

    /**
     * Callers put a VipCardInfo under BaseContans.VIP_INFO in the bundle, which is the key
     * onCreate reads back.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VipCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_code);
        ImageView imageView = (ImageView) findViewById(R.id.vip_code_qr_img);
        ImageView logo= (ImageView)findViewById(R.id.vip_code_img);
        TextView name= (TextView)findViewById(R.id.vip_code_shopname);
        TextView addr= (TextView)findViewById(R.id.vip_code_shopnadd);


        VipCardInfo info=null;

        if(getIntent()!=null){
            Bundle extras = getIntent().getExtras();
            info= extras.getParcelable(BaseContans.VIP_INFO);
        }
        name.setText(info.getCard_name());
        addr.setText(info.getActual_address());
        // For example, user id "42" and store 7 give APPURL + "?recommender_user_id=42&storeid=7".
        // The values are concatenated without URL encoding.
        String url = HttpURL.APPURL + "?recommender_user_id=" +
                TextUtil.getString(this, BaseContans.USER_ID) + "&storeid=" + info.getStore();

        Bitmap qrCode = null;
        qrCode = TextUtil.getQRCode(url);

        // The bitmap is set as the view's background drawable, not its image source, so layout
        // sizing applies to it as a background.
        imageView.setBackgroundDrawable(null);
        imageView.setBackgroundDrawable(new BitmapDrawable(qrCode));

        GlideUtils.loadImageView(this,info.getStore_logo(),logo);

        findViewById(R.id.iv_back_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_desc)).setText("我的二维码");
        findViewById(R.id.iv_add).setVisibility(View.GONE);
    }
}
