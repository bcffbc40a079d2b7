/*
 * Shows the user's discount coupons in three tabs (usable, used, expired): the list is read from
 * the local database first, then replaced by a server copy when one arrives. The IS_VIP extra,
 * held in isNormal, picks which coupons are queried and which controls are visible. Every tab
 * switch and every refresh passes the shared mDiscountData through allot and swaps a new
 * DiscountFragment into R.id.linearLayout. In mode "0", a random-coupon request drives the badge
 * on the add icon, and that icon opens a bottom dialog for receiving a coupon directly or by
 * scanning. The isDestroyed flag, set in onPause and cleared in onResume, keeps network callbacks
 * from touching the UI while paused.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseCaptureActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.bean.DiscountData;
import com.zalteren.supermarry.supermarry.home.bean.DiscountHttpInfo;
import com.zalteren.supermarry.supermarry.home.bean.RandomDiscountLocalBean;
import com.zalteren.supermarry.supermarry.home.bean.ReceiveCouponBean;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One fragment per tab; getItemFragment builds a new instance on every call rather than
     * reusing these.
     */
    private DiscountFragment mDisFragment;
    private DiscountFragment mDisFragmentUsed;
    private DiscountFragment mDisFragmentOld;
    private FragmentManager mFM;
    /**
     * Mode from the IS_VIP extra: "0" shows all coupons, the tabs and the add button; "1" shows
     * tabs but no add button; any other value shows a single store list. It must be non-null,
     * since it is compared with equals throughout.
     */
    private String isNormal;
    private RadioGroup radiogroup_personal_conditio;
    private RadioButton radiobutton_1;
    private RadioButton radiobutton_2;
    private RadioButton radiobutton_3;

    /**
     * Selected tab: 0, 1 or 2, matching the radio buttons and allot's tags; showView rebuilds
     * whichever tab this names.
     */
    private int mCurentTag = 0;
    private String mStoreId = "";
    private View mView;
    private ImageView mAddView;
    private TransparentDialog transparentDialog2;
    private ReceiveCouponBean receiveCouponBean;
    private LoadingDialog loadingDialog;
    /**
     * Full, unsplit coupon list shared by every tab; local data fills it first and a successful
     * server refresh overwrites it.
     */
    private DiscountData mDiscountData;
    private List<DiscountInfo> mServerInfos;
    private List<DiscountInfo> mLocalInfos;


    public static final String IS_VIP = "is_vip";
    public static final String STORE_ID = "store_id";
    public static final String HTTP_TAG = "DiscountCouponActivity.class";

    /**
     * 启动Activity方法
     *
     * @param context
     */
    public static void launch(Context context, String is_vip, String store_id) {
        Intent intent = new Intent(context, DiscountCouponActivity.class);
        intent.putExtra(IS_VIP, is_vip);
        intent.putExtra(STORE_ID, store_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(this).inflate(R.layout.activity_discount_coupon, null);
        setContentView(mView);

        TextUtil.setString(this, BaseContans.IS_SHOW_RED, "true");
        TextUtil.compat(this, getResources().getColor(R.color.white));
        // initView reads isNormal and mStoreId from the intent, so it has to run before
        // getLocalDiscounts and the isNormal check below.
        initView();

        // Local data is shown first so the list appears without waiting for the network.
        getLocalDiscounts();
        if (TextUtil.isNetworkConnected(this) && isNormal.equals("0")) {
            getRandomData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables UI updates from network callbacks after onPause disabled them.
        isDestroyed = false;
        mAddView.invalidate();

        if (isNormal.equals("0")) {
            // The cached random-coupon object is stored under the user id; the badge flag passed
            // is false when that cache holds at least one entry and true otherwise.
            RandomDiscountLocalBean objectInfo = (RandomDiscountLocalBean) TextUtil.readObject(this, TextUtil.getString(this, BaseContans.USER_ID));
            boolean show = objectInfo != null && objectInfo.data.size() > 0;
            if (show) {
                TextUtil.showBadgeView(this, mAddView, "", false);
            } else {
                TextUtil.showBadgeView(this, mAddView, "", true);
            }

            BaseCache.is();
            // The server list is fetched only when online and BaseCache.is() is true; a
            // successful, non-empty refresh sets it false, so later resumes skip the request until
            // it is set true again.
            if (TextUtil.isNetworkConnected(this) && BaseCache.is()) {
                getHttpDiscounts();
            }
        }
    }

    /**
     * 从数据库获取优惠卷数据
     */
    private void getLocalDiscounts() {

        mLocalInfos = DBUtil.queryDiscountInfo(this);
        // Mode "0" reads every stored coupon; other modes join the store's status "0" coupons with
        // its status "1" coupons into one list.
        if (isNormal.equals("0")) {
            mLocalInfos = DBUtil.queryDiscountInfo(this);

        } else if (isNormal.equals("2")) {
            mLocalInfos = DBUtil.queryStoreDiscountInfo(this, String.valueOf(mStoreId), "0");
            mLocalInfos.addAll(DBUtil.queryStoreDiscountInfo(this, String.valueOf(mStoreId), "1"));
        } else {
            mLocalInfos = DBUtil.queryStoreDiscountInfo(this, String.valueOf(mStoreId), "0");
            mLocalInfos.addAll(DBUtil.queryStoreDiscountInfo(this, String.valueOf(mStoreId), "1"));
        }
        // A fresh DiscountData replaces mDiscountData, so tab switches work on the local list
        // until a server refresh lands.
        mDiscountData = new DiscountData();
        mDiscountData.couponList = mLocalInfos;
        if (mDisFragment == null) {

        }
        // Builds the tab named by mCurentTag, which is 0 on first creation.
        showView(mDiscountData);
        lg("getDiscountList local:" + mLocalInfos.size());


    }

    /**
     * Fetches the user's coupons with store_id "0". A response is used only if status is 1 and the
     * list is non-empty; an empty list or a failure leaves the local data on screen and in the
     * database.
     */
    private void getHttpDiscounts() {

        List<OkHttpParam> paramList = new ArrayList<>();
        paramList.add(new OkHttpParam("user_id", TextUtil.getString(this, BaseContans.USER_ID)));
        paramList.add(new OkHttpParam("store_id", "0"));

        OkHttpUtil.okHttpGet(HttpURL.URL_USER_COUPON_LIST, HTTP_TAG, paramList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                DiscountHttpInfo discountHttpInfo = JsonUtil.toJavaBean(success, DiscountHttpInfo.class);
                if (discountHttpInfo != null && discountHttpInfo.status == 1 && discountHttpInfo.data.couponList.size() > 0) {
                    lg("getDiscountList server:" + discountHttpInfo.data.couponList.size());

                    mServerInfos = discountHttpInfo.data.couponList;
                    final DiscountData dis = new DiscountData();
                    dis.couponList = mServerInfos;
                    // mDiscountData now points at the server list, so later tab switches split the
                    // fresh data.
                    mLocalInfos = mServerInfos;
                    mDiscountData.couponList = mServerInfos;

                    // Fragment transactions must run on the main thread, so the redraw is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the fragment commit while the activity is paused.
                            if (!isDestroyed) {
                                showView(dis);
                            }
                        }
                    });

                    // The table is emptied before the server list is inserted, so the cache ends
                    // up holding exactly the server's coupons.
                    DBUtil.deleterDiscount(DiscountCouponActivity.this);
                    addInfoToSQLite(dis.couponList);
                    BaseCache.setIs(false);
                }
            }

            @Override
            public void onRequestFail(String response) {
                lg("getDiscountList:fail:" + response);
            }
        });

    }

    private void initView() {

        loadingDialog = new LoadingDialog(this);
        mFM = getSupportFragmentManager();

        mAddView = (ImageView) getView(mView, R.id.iv_add, true);
        // Bottom-anchored dialog for choosing how to receive a coupon; its options route to
        // onClick through getView(..., true).
        transparentDialog2 = new TransparentDialog(this, 0.99f, Gravity.BOTTOM);
        View v_add = LayoutInflater.from(this).inflate(R.layout.dialog_more, null);
        ((TextView) getView(v_add, R.id.tv_dig_title, true)).setText("选择领取优惠券方式");
        ((TextView) getView(v_add, R.id.tv_dig_content1, true)).setText("直接领取");
        ((TextView) getView(v_add, R.id.tv_dig_content3, true)).setText("扫码领取");
        getView(v_add, R.id.tv_dig_cancle, true);
        setOnClick(R.id.iv_add);

        transparentDialog2.setContentView(v_add);
        // Not cancelable, so it closes only through its own buttons.
        transparentDialog2.setCancelable(false);


        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleDesc("优惠券", null);

        if (getIntent() != null) {
            isNormal = getIntent().getStringExtra(IS_VIP);
            mStoreId = getIntent().getStringExtra(STORE_ID);
        }

        radiogroup_personal_conditio = (RadioGroup) findViewById(R.id.radiogroup_personal_conditio);
        // Modes "0" and "1" get the tab group; any other mode hides tabs and the add icon, leaving
        // only tab 0.
        if (isNormal.equals("0") || isNormal.equals("1")) {
            if (isNormal.equals("1")) {
                mAddView.setVisibility(View.GONE);
            }
            radiogroup_personal_conditio.setVisibility(View.VISIBLE);
            radiobutton_1 = (RadioButton) findViewById(R.id.radiobutton_1);
            radiobutton_2 = (RadioButton) findViewById(R.id.radiobutton_2);
            radiobutton_3 = (RadioButton) findViewById(R.id.radiobutton_3);
            // The first button is checked before the listener is attached, so this initial check
            // triggers no transaction; the first fragment comes from showView.
            radiogroup_personal_conditio.check(R.id.radiobutton_1);
            radiogroup_personal_conditio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    // Each case records the tab, highlights its button in white, greys the other
                    // two, and replaces the fragment with a new split of mDiscountData.
                    switch (id) {
                        case R.id.radiobutton_1:
                            mCurentTag = 0;
                            radiobutton_1.setTextColor(Color.parseColor("#FFFFFF"));
                            radiobutton_2.setTextColor(getResources().getColor(R.color.text_color));
                            radiobutton_3.setTextColor(getResources().getColor(R.color.text_color));

                            FragmentTransaction transition = mFM.beginTransaction();
                            transition.replace(R.id.linearLayout, getItemFragment(mDiscountData, "0"));
                            transition.commit();
                            break;
                        case R.id.radiobutton_2:
                            mCurentTag = 1;
                            radiobutton_2.setTextColor(Color.parseColor("#FFFFFF"));
                            radiobutton_1.setTextColor(getResources().getColor(R.color.text_color));
                            radiobutton_3.setTextColor(getResources().getColor(R.color.text_color));

                            FragmentTransaction transitionUsed = mFM.beginTransaction();
                            transitionUsed.replace(R.id.linearLayout, getItemFragment(mDiscountData, "1"));
                            transitionUsed.commit();
                            break;
                        case R.id.radiobutton_3:
                            mCurentTag = 2;
                            radiobutton_3.setTextColor(Color.parseColor("#FFFFFF"));
                            radiobutton_2.setTextColor(getResources().getColor(R.color.text_color));
                            radiobutton_1.setTextColor(getResources().getColor(R.color.text_color));
                            FragmentTransaction transitionOld = mFM.beginTransaction();
                            transitionOld.replace(R.id.linearLayout, getItemFragment(mDiscountData, "2"));
                            transitionOld.commit();
                            break;
                    }
                }
            });

        } else {
            radiogroup_personal_conditio.setVisibility(View.GONE);
            mAddView.setVisibility(View.GONE);
        }

    }


    /**
     * Shared buckets reused by allot; each call clears all three, and the DiscountData it returns
     * holds one of these lists itself, so the next allot call empties and refills it.
     */
    List<DiscountInfo> list = new ArrayList<>();
    List<DiscountInfo> listUsed = new ArrayList<>();//已使用
    List<DiscountInfo> listOld = new ArrayList<>();//已过期

    /**
     * Splits coupons into buckets: status "1" goes to used; otherwise a past end time goes to
     * expired, and the rest are usable. Example: statuses "1", "0" (ended), "0" (future) give tag
     * "1" → first, "2" → second, "0" → third. Any other tag leaves couponList unassigned.
     */
    private DiscountData allot(DiscountData localInfos, String tag) {
        DiscountData discount = new DiscountData();
        list.clear();
        listOld.clear();
        listUsed.clear();

        for (DiscountInfo discountInfo : localInfos.couponList) {
            if (discountInfo.getStatus().equals("1")) {
                listUsed.add(discountInfo);
            } else {
                if (overdue(discountInfo.getEnd_time())) {
                    listOld.add(discountInfo);
                } else {
                    list.add(discountInfo);
                }
            }
        }

        if ("0".equals(tag)) {
            discount.couponList = list;
        } else if ("1".equals(tag)) {
            discount.couponList = listUsed;
        } else if ("2".equals(tag)) {
            discount.couponList = listOld;
        }
        return discount;

    }

    /**
     * Both strings are parsed as longs, so they must be numeric and in the same unit, or a
     * NumberFormatException is thrown. The comparison is strict, so an end time equal to now is
     * not yet overdue.
     */
    private boolean overdue(String time) {
        return Long.valueOf(TextUtil.getTime()) > Long.valueOf(time);
    }

    /**
     * Despite its name, this tracks the paused state: true after onPause, false after onResume.
     */
    private boolean isDestroyed = false;

    /**
     * Asks the server for a random coupon for this user and keeps the parsed reply in
     * receiveCouponBean, which the "direct receive" option later passes on; that field stays null
     * until the reply arrives.
     */
    private void getRandomData() {

        List<OkHttpParam> list = new ArrayList<>();
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.key = "user_id";
        okHttpParam.value = TextUtil.getString(this, BaseContans.USER_ID);
        list.add(okHttpParam);

        OkHttpUtil.okHttpGet(HttpURL.URL_GET_RANDOM_COUPON, "DiscountCouponActivity.class", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {

                receiveCouponBean = JsonUtil.toJavaBean(success, ReceiveCouponBean.class);
                if (receiveCouponBean != null) {
                    if (receiveCouponBean.status == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Looks up iv_add again; passing true also re-registers this
                                // activity as its click listener.
                                ImageView imageAdd = (ImageView) getView(mView, R.id.iv_add, true);
                                TextUtil.showBadgeView(DiscountCouponActivity.this, imageAdd, "", false);
                            }
                        });
                    }
                }

                lg("ReceiveCouponActivity12" + success);
            }

            @Override
            public void onRequestFail(String response) {
                lg("ReceiveCouponActivity" + response);
            }
        });
    }

    /**
     * 显示fragment
     */
    private DiscountFragment getItemFragment(DiscountData localInfos, String tag) {

        if (localInfos != null) {
            if ("0".equals(tag)) {
                mDisFragment = DiscountFragment.getInstance(getString(R.string.vipdetail_discount_), allot(localInfos, "0"), isNormal, "0");
                mDisFragment.setTag("0");
                return mDisFragment;
            }
            if ("1".equals(tag)) {
                mDisFragmentUsed = DiscountFragment.getInstance(getString(R.string.vipdetail_discount_sy_), allot(localInfos, "1"), isNormal, "1");
                mDisFragmentUsed.setTag("1");
                return mDisFragmentUsed;
            }
            if ("2".equals(tag)) {
                mDisFragmentOld = DiscountFragment.getInstance(getString(R.string.vipdetail_discount_), allot(localInfos, "2"), isNormal, "2");
                mDisFragmentOld.setTag("2");
                return mDisFragmentOld;
            }
        }
        return null;
    }

    private void showView(DiscountData dis) {
        DiscountFragment discountFragment = getItemFragment(dis, String.valueOf(mCurentTag));
        FragmentTransaction transition = mFM.beginTransaction();
        transition.replace(R.id.linearLayout, discountFragment);
        // Allows state loss so that a commit made after the activity's state was saved does not
        // throw IllegalStateException.
        transition.commitAllowingStateLoss();
    }

    /**
     * 将获取到的列表数据进行缓存
     *
     * @param list
     */
    private void addInfoToSQLite(List<DiscountInfo> list) {
        for (DiscountInfo discountInfo : list) {
            DBUtil.addDiscountInfo(this, discountInfo);
        }
    }

    /**
     * 比较缓存和当前列表数据得出新的数据
     *
     * @param oldList 原有数据
     * @param newList 新数据
     * @return
     */
    private List<DiscountInfo> compareDiscountInfo(List<DiscountInfo> oldList, List<DiscountInfo> newList) {
        List<DiscountInfo> infoList = new ArrayList<>();
        for (DiscountInfo discountInfo : newList) {
            for (DiscountInfo info : oldList) {
                if (discountInfo.getId().equals(info.getId())) {
                    infoList.add(discountInfo);
                }
            }
        }
        newList.removeAll(infoList);
        return newList;
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.iv_add:
                transparentDialog2.show();
                break;
            case R.id.tv_new_name3:
                finish();
                break;
            case R.id.tv_dig_content3:
                BaseCaptureActivity.launch(this);
                transparentDialog2.cancel();
                break;
            case R.id.tv_dig_content1:

                Bundle bundle = new Bundle();
                // receiveCouponBean is passed as it stands, which is null if the random-coupon
                // reply has not arrived yet.
                bundle.putParcelable(BaseContans.IS_SHOW_RED, receiveCouponBean);
                ReceiveCouponActivity.launch(this, bundle);
                transparentDialog2.cancel();
                break;
            case R.id.tv_dig_cancle:
                transparentDialog2.cancel();
                break;
        }
    }

    /**
     * Finds a child of the given view; with bool true, it also routes that child's clicks to
     * onClick.
     */
    private View getView(View view, int id, boolean bool) {
        View child = view.findViewById(id);
        if (bool) {
            child.setOnClickListener(this);
        }
        return child;
    }

    private void setOnClick(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops pending network callbacks from redrawing while paused.
        isDestroyed = true;
    }
}
