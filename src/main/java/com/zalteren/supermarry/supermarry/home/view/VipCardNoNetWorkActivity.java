/*
 * Shows a membership card screen built entirely from data already on the device, with no network
 * request made here. onCreate reads a VipCardInfo from the launching intent. initView then binds
 * the views, and initData fills them. initData builds a code image and a barcode from the stored
 * user id joined with a time string, and loads the card picture from its URL or falls back to a
 * bundled drawable. The header's back image closes the screen, and convertStringToIcon is a
 * standalone Base64-to-Bitmap helper.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class VipCardNoNetWorkActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_vipcard_no_network;
    private ImageView iv_vipcard_no_network_qrcode;
    private TextView tv_vipcard_no_network_cardno;
    private ImageView iv_vipcard_no_network_bar_code;
    private VipCardInfo mVipCardInfo;
    private TextView vip_nonetwork_from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_no_network);
        // initData calls getters on this object with no null check, so the launcher must put a
        // VipCardInfo under the "cardInfo" key.
        mVipCardInfo = getIntent().getParcelableExtra("cardInfo");
        // initView must run first because initData writes into the view fields that initView
        // assigns.
        initView();
        initData();
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back_black);
        iv_back.setOnClickListener(this);

        ImageView iv_change = (ImageView) findViewById(R.id.iv_change);
        iv_change.setVisibility(View.GONE);

        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setVisibility(View.GONE);

        iv_vipcard_no_network = (ImageView) findViewById(R.id.iv_vipcard_no_network);
        iv_vipcard_no_network_qrcode = (ImageView) findViewById(R.id.iv_vipcard_no_network_qrcode);
        iv_vipcard_no_network_bar_code = (ImageView) findViewById(R.id.iv_vipcard_no_network_bar_code);
        vip_nonetwork_from = (TextView) findViewById(R.id.vip_nonetwork_from);
        tv_vipcard_no_network_cardno = (TextView) findViewById(R.id.tv_vipcard_no_network_cardno);
    }

    private void initData() {
        String userId = TextUtil.getString(this, BaseContans.USER_ID);
        String time = TextUtil.getTime();
        // Both images encode the same string, so a user id of "42" and a time string of "0915"
        // give "420915" for each.
        String content = userId + time;
        Bitmap qrCode = TextUtil.getQRCode(content);
        try {
            // The 280 by 72 dp size is converted to pixels with TextUtil.dip2px. If createOneDCode
            // throws WriterException, the barcode view stays empty while the rest of the screen
            // still fills.
            Bitmap bitmap = TextUtil.createOneDCode(content, TextUtil.dip2px(this, 280), TextUtil.dip2px(this, 72));
            iv_vipcard_no_network_bar_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Only null selects the bundled drawable; an empty string still goes to ImageLoader,
        // unlike VipDetailActivity's isEmptry check.
        if (mVipCardInfo.getCard_img() == null) {
            iv_vipcard_no_network.setImageResource(R.drawable.card_img);
        } else {
            // loadImage works asynchronously and sets the bitmap only on success; other callbacks
            // of SimpleImageLoadingListener do nothing, so a failed load leaves the view blank.
            ImageLoader.getInstance().loadImage(mVipCardInfo.getCard_img(), TextUtil.getDisplayImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    iv_vipcard_no_network.setImageBitmap(loadedImage);
                }
            });
        }
        iv_vipcard_no_network_qrcode.setImageBitmap(qrCode);
        vip_nonetwork_from.setText("来自:" + mVipCardInfo.getCard_name());
        tv_vipcard_no_network_cardno.setText(mVipCardInfo.getCard_no());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
        }
    }

    /**
     * Any exception, such as IllegalArgumentException from malformed Base64 input, returns null.
     * decodeByteArray also returns null when the bytes are not a decodable image.
     */
    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
