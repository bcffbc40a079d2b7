/*
 * Lists the coupons of the store saved under the "store_id" preference and lets the user give one
 * of them to the member passed in the intent. onCreate reads the member, builds the views and an
 * adapter around mList, then requests the coupons. That reply replaces mList and is passed to the
 * adapter. Tapping an item's button reads that item from mList and posts its id with the member's
 * user id. The server's reply message is then shown in a dialog.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.adapter.MemberCouponAdapter;
import com.zalteren.supermarry.supermarry.home.bean.MemberAndFormatBean;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  向会员赠送优惠券的页面
 */
public class MemberCouponActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back_black;
    private TextView tv_desc;
    private XRecyclerView xRecyclerView;
    /**
     * Backing list for the adapter. getStoreCoupons swaps in a new list, and the click listener
     * reads this field, so a position always indexes the most recently loaded coupons.
     */
    private List<DiscountInfo> mList = new ArrayList<>();
    private MemberCouponAdapter myAdapter;
    /**
     * The member who receives coupons, read from the intent. Its user id goes with every give
     * request.
     */
    public MemberAndFormatBean.DataBean.UserListBean.CardInfoBean mMemberListBean;

    /**
     * Request tag shared by the coupon-list request and the give request.
     */
    private final static String COUPONS_TAG = "MemberCouponActivity.class";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_coupon);
        mMemberListBean = (MemberAndFormatBean.DataBean.UserListBean.CardInfoBean) getIntent().getSerializableExtra("CardInfoBean_Coupon");
        // Without the member extra only a toast is shown: no views are bound and no request is
        // made.
        if (mMemberListBean == null) {
            Toast.makeText(this, "暂无信息", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("8888", mMemberListBean.getUser_id() + "");
            Log.i("8888", mMemberListBean.getName());
            // initData creates the adapter before getStoreCoupons starts, so the reply has an
            // adapter to hand its list to.
            initView();
            initData();
            getStoreCoupons();
        }
    }

    private void getStoreCoupons() {
        showProgressDialog("正在获取优惠券，请耐心等待");
        List<OkHttpParam> list = new ArrayList<>();
        // The coupons requested belong to the store saved under "store_id", not to the member.
        list.add(new OkHttpParam("store", TextUtil.getString(this, "store_id")));
        OkHttpUtil.okHttpPost(HttpURL.USER_STORE_COUPON, COUPONS_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {

                // A body that lacks the text "status" is not parsed; it gets the generic error
                // toast instead.
                if (success.contains("status")) {
                    Log.i("8888", success);
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(success);
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // The list is replaced only when status is 1 and code is 200. Any other
                        // pair toasts the server's message and leaves the shown list as it was.
                        if (status == 1 && code == 200) {
                            String data = jsonObject.getString("data");
                            Log.e("8888__", data);
                            mList = new ArrayList<>();
                            JsonParser parser = new JsonParser();
                            // data holds a JSON array as text. Each element becomes one
                            // DiscountInfo through Gson, keeping the server's order.
                            JsonArray jsonArray = parser.parse(data).getAsJsonArray();
                            Gson gson = new Gson();
                            for (JsonElement user : jsonArray) {
                                //用GSON，直接转成Bean对象
                                DiscountInfo userBean = gson.fromJson(user, DiscountInfo.class);
                                mList.add(userBean);
                            }
                            Log.e("8888__", mList.size() + "");
                            // The new list is handed to the adapter and the progress dialog is
                            // closed, both inside a runnable on the UI thread.
                            MemberCouponActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    if (myAdapter != null) {
                                        myAdapter.notify(mList);
                                    }
                                }
                            });
                        } else {
                            dismissLoadingDialog();
                            TextUtil.toast(MemberCouponActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(MemberCouponActivity.this, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                TextUtil.toast(MemberCouponActivity.this, getString(R.string.i_get_code_error));
                dismissLoadingDialog();
            }
        });
    }

    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xcy_member_coupon);
    }

    private void initData() {
        tv_desc.setText("赠送优惠券");
        iv_back_black.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        myAdapter = new MemberCouponAdapter(this, mList);
        xRecyclerView.setAdapter(myAdapter);

        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        myAdapter.setReceivecouponOnClickListener(new MemberCouponAdapter.MemberCouponOnClickListener() {
            @Override
            public void onReceivecouponOnClickListener(int position) {
                // The dialog stays open until a callback in merchantGiveCoupons closes it.
                showProgressDialog("领取中...");
                Log.e("8888", "onReceivecouponOnClickListener");
                // position indexes mList, the same list last given to the adapter through notify.
                DiscountInfo discountInfo = mList.get(position);
                String userId = String.valueOf(mMemberListBean.getUser_id());
                String couponId = String.valueOf(discountInfo.getId());
                merchantGiveCoupons(couponId, userId);
            }
        });

    }

    // 商家赠送优惠券
    private void merchantGiveCoupons(String couId, String userId) {
        // Posts the coupon id as "id" and the member as "user_id".
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("id", couId));
        list.add(new OkHttpParam("user_id", userId));
        OkHttpUtil.okHttpPost(HttpURL.USER_STORE_GIVE_COUPON, COUPONS_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                if (success.contains("status")) {
                    Log.i("8888", success);
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(success);
                        // getInt on code and status throws JSONException if either is missing or
                        // not a number, which skips the dialog. Their values do not change what is
                        // shown.
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        MemberCouponActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                // The server's message is shown in a dialog whether the give
                                // succeeded or not.
                                showDialog(message);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }

                } else {
                    // A body without "status" only closes the progress dialog, with no message to
                    // the user.
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onRequestFail(String response) {
                TextUtil.toast(MemberCouponActivity.this, getString(R.string.i_get_code_error));
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled, and it closes the page.
        switch (view.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
        }
    }
}
