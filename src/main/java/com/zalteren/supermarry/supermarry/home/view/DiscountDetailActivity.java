/*
 * Shows one coupon's details from a Parcelable DiscountInfo stored in the intent extras under
 * DISCOUNT_TO_DEAIL: background colour, QR code, logo, a title that depends on the coupon style, a
 * validity range and an optional background image. The window is set up so the layout draws behind
 * a transparent status bar.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.callback.IGlideCall;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.GlideUtils;

public class DiscountDetailActivity extends BaseActivity {

    private LinearLayout mBackground;
    private static final String DATA = "data_discount";
    private View mTitle;

    /**
     * The bundle is expected to carry the coupon under DISCOUNT_TO_DEAIL.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DiscountDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // On Lollipop and later, the translucent status flag is swapped for system-bar drawing
        // with a transparent status colour; the navigation bar stays translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        initView();


    }

    private void initView() {
        mBackground = (LinearLayout) getView(R.id.activity_dis_detail_pay);
        ImageView logo = (ImageView) getView(R.id.dis_shop_image);
        ImageView qr = (ImageView) getView(R.id.dis_end_image);
        TextView dis_title = (TextView) getView(R.id.dis_title);
        TextView dis_tj = (TextView) getView(R.id.dis_tj);
        TextView endTime = (TextView) getView(R.id.dis_end_time);
        // getExtras() must be non-null here; launch always supplies a bundle.
        if (getIntent() != null && getIntent().getExtras().getParcelable(BaseContans.DISCOUNT_TO_DEAIL) != null) {
            DiscountInfo mDiscountData = getIntent().getExtras().getParcelable(BaseContans.DISCOUNT_TO_DEAIL);
            // default_color must be a colour string that Color.parseColor accepts, or it throws
            // IllegalArgumentException outside the try below.
            mBackground.setBackgroundColor(Color.parseColor(mDiscountData.getDefault_color()));
            if (!TextUtil.isEmptry(mDiscountData.getCoupon_sn())) {
                try {
                    // The QR payload joins four comma-separated parts: "coupon", the user id,
                    // coupon_sn and store. For example, user 12, serial ABC and store 7 give
                    // "coupon,12,ABC,7".
                    String users = "coupon,"+TextUtil.getString(this,BaseContans.USER_ID)+","+mDiscountData.getCoupon_sn() + "," + mDiscountData.getStore();
                    Bitmap bitmap = TextUtil.getQRCode(users);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    qr.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    // If QR generation fails, the QR view keeps its layout background.
                    e.printStackTrace();
                }
            }
            if (!TextUtil.isEmptry(mDiscountData.getCoupon_logo())) {
                // On a load error, a bundled drawable is shown instead.
                GlideUtils.loadImageViewError(this, mDiscountData.getCoupon_logo(),
                        logo, R.drawable.star_buck1);
            }
            if (!TextUtil.isEmptry(mDiscountData.getCoupon_name())) {
            }
            if (!TextUtil.isEmptry(mDiscountData.getCoupon_style())) {
                // Styles "1" and "4" take their title from coupon_discount and hide the condition
                // line. Every other style takes its title from coupon_money and shows the
                // condition line only when a condition amount exists; otherwise that line keeps
                // its layout visibility.
                if (mDiscountData.getCoupon_style().equals("1") || mDiscountData.getCoupon_style().equals("4")) {
                    if (!TextUtil.isEmptry(mDiscountData.getCoupon_discount())) {
                        dis_title.setText(getString(R.string.dis_discount_,mDiscountData.getCoupon_discount()));
                    }
                    dis_tj.setVisibility(View.GONE);
                } else {
                    if (!TextUtil.isEmptry(mDiscountData.getCoupon_money())) {
                        dis_title.setText(getString(R.string.dis_discount_man, mDiscountData.getCoupon_money()));
                    }
                    if (!TextUtil.isEmptry(mDiscountData.getCoupon_condition_money())) {
                        dis_tj.setVisibility(View.VISIBLE);
                        dis_tj.setText(getString(R.string.dis_discount_money_, mDiscountData.getCoupon_condition_money()));
                    }
                }
            }

            // The range is shown only when both timestamps exist; dashes in the formatted dates
            // become dots.
            if (!TextUtil.isEmptry(mDiscountData.getStart_time()) && !TextUtil.isEmptry(mDiscountData.getEnd_time())) {
                String st = TextUtil.stampToDate(mDiscountData.getStart_time()).replaceAll("-", ".");
                String em = TextUtil.stampToDate(mDiscountData.getEnd_time()).replaceAll("-", ".");
                endTime.setText(getString(R.string.dis_discount_Ttime,st, em));
            }

            if (!TextUtil.isEmptry(mDiscountData.getCoupon_background())) {
                String url =mDiscountData.getCoupon_background();
                // Once loaded, the image replaces the plain colour set above; discount_view_back
                // is passed as the fallback resource.
                GlideUtils.getBitmap(this, url,R.drawable.discount_view_back, new IGlideCall() {
                    @Override
                    public void loadImage(Bitmap bitmap) {
                        mBackground.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                });
            }
        }
        getView(R.id.iv_back_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Plain findViewById on the activity; no click listener is attached.
     */
    private View getView(int id) {
        View view = findViewById(id);
        return view;
    }
}
