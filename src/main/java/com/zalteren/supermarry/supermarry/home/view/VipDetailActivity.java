/*
 * Membership card detail screen. onCreate reads a VipCardInfo from the "cardInfo" extra, then
 * initView binds the views and routes their clicks to onClick. initData fills the labels from that
 * local card. Every onResume calls initNetData, which fetches the card's server record by card
 * number. When the status is 1 and data is present, the reply replaces the shown balance and saves
 * the record in mData. onClick forwards mCardInfo in bundles to the pay, code, coupon and recharge
 * screens. It also opens a dial-confirmation dialog or a lazily built full-screen code dialog.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BadgeView;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCaptureActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.bean.CommodityBean;
import com.zalteren.supermarry.supermarry.home.bean.VipCardDetailBean;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class VipDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private LinearLayout ll_vipcarddetial;
    private TextView tv_vipcard_no;
    private ImageView vipdetail_pic;
    private TextView tv_vipdetail_coupon;
    private TextView tv_vipdetial_membercode;
    private TextView tv_vipdetail_scan;
    private TextView tv_vipcard_no_4;
    private TextView tv_vipdetail_charge;
    private LinearLayout ll_vipdetail_msg;
    private LinearLayout ll_vipdetail_pub;
    private TextView tv_vipdetail_address;
    private TextView tv_vipcard_level;
    private TextView tv_vipcard_sign_amount;
    private TextView tv_sign_limit;
    private TextView tv_immediately_checkout;
    private TextView tv_check_detail;
    private ImageView tv_vipcard_meg;
    private TextView tv_vipdetail_explain;
    private TextView tv_vipcard_detail_discount;
    private TextView tv_store_news;
    private ImageView mIv_qrcode;
    private LinearLayout llout_qrcode;

    private List<CommodityBean> list = new ArrayList<>();
    private TextView tv_vipcard_jifenmoney;
    private TextView tv_vipdetail_money;
    private VipCardInfo mCardInfo;
    /**
     * Stays null until a server reply has status 1 with non-null data; the phone button depends on
     * it.
     */
    private VipCardDetailBean.DataBean mData;
    /**
     * pay_java_store and pay_java_card_no are first set from the local card in initData, then
     * overwritten from the server reply. Recharge only forwards them when both are non-null.
     */
    private String pay_java_store;
    private String pay_java_card_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail);
        mCardInfo = getIntent().getParcelableExtra("cardInfo");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isClose = false;
        // Because this runs on every resume, the balance is fetched again each time the screen
        // returns to the foreground, not only on first open.
        initNetData();
    }

    private void initNetData() {
        final List<OkHttpParam> netList = new ArrayList<>();
        netList.add(new OkHttpParam("card_no", mCardInfo.getCard_no()));
        // The callback assigns pay_java_store and pay_java_card_no directly, but posts the balance
        // view update through runOnUiThread.
        OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_CARD_USER_INFO, "333", netList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String result) {
                final VipCardDetailBean vipCardDetailBean = JsonUtil.toJavaBean(result, VipCardDetailBean.class);
                if (vipCardDetailBean != null && vipCardDetailBean.getData() != null) {
                    // Store and card number are taken whenever data is present, even if the status
                    // is not 1. An empty server card_no keeps the previous value.
                    pay_java_store = String.valueOf(vipCardDetailBean.getData().getStore());
                    if (!TextUtil.isEmptry(vipCardDetailBean.getData().getCard_no())) {
                        pay_java_card_no = vipCardDetailBean.getData().getCard_no();
                    }
                }
                // Any other status, or a parse failure giving null, leaves mData and the balance
                // as initData set them.
                if (vipCardDetailBean != null && vipCardDetailBean.getStatus() == 1) {
                    lg("VipDetailActivity--" + result);
                    if (vipCardDetailBean.getData() == null) {
                        return;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mData = vipCardDetailBean.getData();
                                tv_vipdetail_money.setText(TextUtil.getFormatMoney(mData.getRemain_money()));
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFail(String result) {
            }
        });
    }

    private void initView() {
        tv_store_news = (TextView) findViewById(R.id.tv_store_news);
        tv_vipcard_detail_discount = (TextView) findViewById(R.id.tv_vipcard_detail_discount);
        ImageView iv_change = (ImageView) findViewById(R.id.iv_change);
        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_back = (ImageView) findViewById(R.id.iv_back_black);
        iv_add.setVisibility(View.GONE);
        iv_change.setVisibility(View.GONE);
        mIv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        ll_vipcarddetial = (LinearLayout) findViewById(R.id.ll_vipcarddetial);
        ScrollView scollView = (ScrollView) findViewById(R.id.scrollview_vipcard);
        tv_vipcard_no = (TextView) findViewById(R.id.tv_vipcard_no);
        tv_vipdetail_money = (TextView) findViewById(R.id.tv_vipdetail_money);
        tv_vipcard_jifenmoney = (TextView) findViewById(R.id.tv_vipcard_jifenmoney);
        vipdetail_pic = (ImageView) findViewById(R.id.vipdetail_pic);
        tv_vipdetail_coupon = (TextView) findViewById(R.id.tv_vipdetail_coupon);
        tv_vipdetial_membercode = (TextView) findViewById(R.id.tv_vipdetial_membercode);
        tv_vipdetail_scan = (TextView) findViewById(R.id.tv_vipdetail_scan);
        tv_vipcard_no_4 = (TextView) findViewById(R.id.tv_vipcard_no_4);
        tv_vipdetail_charge = (TextView) findViewById(R.id.tv_vipdetail_charge);
        ll_vipdetail_msg = (LinearLayout) findViewById(R.id.ll_vipdetail_msg);
        ll_vipdetail_pub = (LinearLayout) findViewById(R.id.ll_vipdetail_pub);
        llout_qrcode = (LinearLayout) findViewById(R.id.llout_qrcode);
        tv_vipdetail_address = (TextView) findViewById(R.id.tv_vipdetail_address);
        tv_vipcard_level = (TextView) findViewById(R.id.tv_vipcard_level);
        tv_vipcard_sign_amount = (TextView) findViewById(R.id.tv_vipcard_sign_amount);
        tv_sign_limit = (TextView) findViewById(R.id.tv_sign_limit);
        tv_immediately_checkout = (TextView) findViewById(R.id.tv_immediately_checkout);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_vipcard_meg = (ImageView) findViewById(R.id.tv_vipcard_meg);
        tv_vipdetail_explain = (TextView) findViewById(R.id.tv_vipdetail_explain);
        //二维码
        mIv_qrcode.setOnClickListener(this);
        //返回
        iv_back.setOnClickListener(this);
        //优惠劵
        tv_vipdetail_coupon.setOnClickListener(this);
        //会员码
        tv_vipdetial_membercode.setOnClickListener(this);
        //扫一扫
        tv_vipdetail_scan.setOnClickListener(this);
        //充值
        tv_vipdetail_charge.setOnClickListener(this);
        //商家消息
        ll_vipdetail_msg.setOnClickListener(this);
        //商家活动
        ll_vipdetail_pub.setOnClickListener(this);
        //二维码弹窗
        llout_qrcode.setOnClickListener(this);
        tv_vipcard_meg.setOnClickListener(this);
        //立即签到
        tv_immediately_checkout.setOnClickListener(this);
        //签到详情
        tv_check_detail.setOnClickListener(this);
        //VIP 联系电话
        findViewById(R.id._vip_image_phone).setOnClickListener(this);
        //vip 店铺详情
        findViewById(R.id.ll_vipdetail_shopinfo).setOnClickListener(this);
        //vip 推荐有奖
        findViewById(R.id.ll_vipdetail_share).setOnClickListener(this);
    }

    /**
     * Attaches a BadgeView with the fixed text "5" and a red background to the top-right of
     * tv_store_news.
     */
    private void inittvStoreNewBadgeView() {
        BadgeView badgeView = new BadgeView(this);
        badgeView.setText("5");
        badgeView.setBackground(15, Color.RED);
        badgeView.setTargetView(tv_store_news);
        badgeView.setTextSize(7);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
    }

    private void initData() {

        // The store id goes through String.valueOf, so a non-null card always yields a non-null
        // pay_java_store.
        if (mCardInfo != null) {
            pay_java_store = String.valueOf(mCardInfo.getStore());
            if (!TextUtil.isEmptry(mCardInfo.getCard_no())) {
                pay_java_card_no = mCardInfo.getCard_no();
            }
        }
        tv_vipcard_level.setText(mCardInfo.getCard_level());
        // A null discount shows the placeholder text; otherwise the value gets a suffix, so "8.5"
        // shows as "8.5折".
        if (mCardInfo.getDiscount() == null) {
            tv_vipcard_detail_discount.setText("未知");
        } else {
            tv_vipcard_detail_discount.setText(mCardInfo.getDiscount() + "折");
        }
        tv_vipcard_jifenmoney.setText(String.valueOf(mCardInfo.getPrivate_integral()));
        tv_vipdetail_address.setText(mCardInfo.getActual_address());
        tv_vipdetail_money.setText(TextUtil.getFormatMoney(mCardInfo.getRemain_money()));
        tv_vipdetail_explain.setText("最终解释权归" + mCardInfo.getCard_name() + "所有");
        tv_vipcard_no.setText(mCardInfo.getCard_no());
        // Both null and empty image URLs select the bundled card_img drawable; otherwise
        // ImageLoader sets the bitmap only when loading succeeds.
        if (TextUtil.isEmptry(mCardInfo.getCard_img())) {
            vipdetail_pic.setImageResource(R.drawable.card_img);
        } else {
            ImageLoader.getInstance().loadImage(mCardInfo.getCard_img(), TextUtil.getDisplayImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    vipdetail_pic.setImageBitmap(loadedImage);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Two pairs of views share a destination. The qrcode image and the member-code label both
        // open VipDetailPayActivity under VIPCARDINFO. The tv_vipcard_meg image and the share row
        // both open VipCodeActivity under VIP_INFO, the key that screen reads.
        switch (v.getId()) {
            case R.id.iv_qrcode:
                Bundle bundle = new Bundle();
                bundle.putParcelable(BaseContans.VIPCARDINFO, mCardInfo);
                VipDetailPayActivity.launch(this, bundle);

                break;
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.tv_vipcard_meg:
                Bundle vipBundle = new Bundle();
                vipBundle.putParcelable(BaseContans.VIP_INFO, mCardInfo);
                VipCodeActivity.launch(this, vipBundle);
                break;
            case R.id.tv_vipdetail_scan:
                BaseCaptureActivity.launch(this);
                break;
            case R.id.tv_vipdetial_membercode:
                Bundle bundl = new Bundle();
                bundl.putParcelable(BaseContans.VIPCARDINFO, mCardInfo);
                VipDetailPayActivity.launch(this, bundl);
                break;
            case R.id.tv_vipdetail_coupon:
                DiscountCouponActivity.launch(this, "1", String.valueOf(mCardInfo.getStore()));
                break;
            case R.id.tv_vipdetail_charge:
                Bundle chargeBundle = new Bundle();
                // If either value is still null, RechargeActivity is launched with an empty bundle
                // instead of the store, card number and card info.
                if (pay_java_card_no == null || pay_java_store == null) {
                } else {

                    chargeBundle.putString(BaseContans.PAY_JAVA_STORE, pay_java_store);
                    chargeBundle.putString(BaseContans.PAY_JAVA_CARD_NO, pay_java_card_no);
                    chargeBundle.putParcelable(BaseContans.PAY_JAVA_CARD_INFO, mCardInfo);
                }
                RechargeActivity.launch(this, chargeBundle);
                break;
            case R.id._vip_image_phone:
                // Before a successful server reply, mData is null, so this shows the no-phone
                // message even if the card has a number.
                if (mData != null && !TextUtil.isEmptry(mData.getCompany_tel())) {
                    showTelDialog(mData.getCompany_tel());
                } else {
                    showDialog("暂无联系电话！");
                }
                break;
            case R.id.ll_vipdetail_shopinfo:
                showDialog(getString(R.string.wallet_no));
                break;
            case R.id.ll_vipdetail_msg:
                StoreNewsActivity.launch(this);
                //商家消息
                break;
            case R.id.ll_vipdetail_share:
                //推荐有奖
                Bundle shareBundle = new Bundle();
                shareBundle.putParcelable(BaseContans.VIP_INFO, mCardInfo);
                VipCodeActivity.launch(this, shareBundle);
                break;
            case R.id.ll_vipdetail_pub:
                //商家活动
                showDialog(getString(R.string.wallet_no));
                break;
            case R.id.llout_qrcode:
                showQrcodeDialog();
                break;
        }
    }

    /**
     * The right button starts ACTION_DIAL with a tel: URI, which opens the dialer prefilled rather
     * than placing the call. Both buttons dismiss the dialog.
     */
    public void showTelDialog(final String phoneNumber) {
        CustomDialog.Builder mBuilder = new CustomDialog.Builder()
                .title("是否拨打")
                .message(phoneNumber)
                .leftText("取消")
                .rightText("拨打")
                .isCacel(true);
        final CustomDialog customDialog = mBuilder.build(this);
        customDialog.setMyClickListener(new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                customDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                customDialog.dismiss();
            }

        });
        customDialog.show();
    }


    /**
     * Same behaviour as the helper in VipCardNoNetWorkActivity: null on any exception, or when the
     * decoded bytes are not an image.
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

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Built on the first showQrcodeDialog call and reused for the activity's lifetime, so the
     * layout is inflated only once.
     */
    TransparentDialog qrcodeDialog = null;

    /**
     * Outside touches do not close the dialog; the layout's back image dismisses it, and only when
     * it is showing.
     */
    private void showQrcodeDialog() {
        if (qrcodeDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.vipdetial_qrcode_dialog, null);
            ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qrcodeDialog != null && qrcodeDialog.isShowing()) {
                        qrcodeDialog.dismiss();
                    }
                }
            });
            qrcodeDialog = new TransparentDialog(this, 1.0f, Gravity.CENTER);
            qrcodeDialog.setContentView(rootView);
            qrcodeDialog.setCanceledOnTouchOutside(false);
        }
        // Guards against calling show a second time when the dialog is already visible.
        if (!qrcodeDialog.isShowing()) {
            qrcodeDialog.show();
        }
    }


}
