/*
 * Lists coupons the user can claim and lets them claim one at a time. On start, getLocal reads a
 * cache stored per user id and shows it if it is still fresh, then refreshes from the server
 * through getRandomData. With no cache and no network, it falls back to a bean passed in the
 * launch extras. setLocalData turns a server reply into what the screen shows and rewrites the
 * cache. Tapping an item records its position in current and calls receiveHttp. On success,
 * receiveHttp removes that item, saves the list with its old timestamp, and fetches the claimed
 * coupon's detail to store it in the local database.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.adapter.ReceiveCouponAdapter;
import com.zalteren.supermarry.supermarry.home.bean.DiscountDetail;
import com.zalteren.supermarry.supermarry.home.bean.RandomDiscountData;
import com.zalteren.supermarry.supermarry.home.bean.RandomDiscountLocalBean;
import com.zalteren.supermarry.supermarry.home.bean.ReceiveCouponBean;
import com.zalteren.supermarry.supermarry.home.bean.ReceiveDiscount;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:领取优惠券
 */

public class ReceiveCouponActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed as the tag of every request this screen makes.
     */
    private static final String HTTP_TAG = "ReceiveCouponActivity.class";
    private ReceiveCouponAdapter mAdapter;
    /**
     * Working copy of the coupon list. initData hands it to the adapter, receiveHttp removes
     * claimed items from it, and the cache is written from it.
     */
    private List<RandomDiscountData> mList = new ArrayList<>();
    /**
     * Last cache entry loaded or written. receiveHttp reads its time so that claiming a coupon
     * does not reset the cache's age.
     */
    private RandomDiscountLocalBean mRandomDiscountLocalBean;
    private LinearLayout mEmptyView;
    private TextView mNoNet;
    private XRecyclerView xRv_coupon;
    /**
     * Position of the item whose claim is in flight. It is set on tap and read when the claim
     * succeeds, to know which item to remove.
     */
    private int current;
    public static final String NAME = "name_local_discount";
    /**
     * Reply bean handed over in the launch bundle under BaseContans.IS_SHOW_RED. It is used only
     * when there is neither a cache nor a network.
     */
    private ReceiveCouponBean receiveCouponBean;

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ReceiveCouponActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receivecoupon);
        initView();
        getLocal();
    }


    private void initView() {
        mEmptyView = (LinearLayout) findViewById(R.id.discount_no_data_ll_);
        mNoNet = (TextView) findViewById(R.id.no_net);
        xRv_coupon = (XRecyclerView) findViewById(R.id.xRv_coupon);
        xRv_coupon.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-to-refresh and load-more are both off, so the list changes only through getLocal,
        // getRandomData and receiveHttp.
        xRv_coupon.setPullRefreshEnabled(false);
        xRv_coupon.setLayoutManager(layoutManager);
        xRv_coupon.setLoadingMoreEnabled(false);
        xRv_coupon.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                xRv_coupon.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                xRv_coupon.setLoadingMoreEnabled(false);
            }
        });
        ((TextView) findViewById(R.id.tv_desc)).setText("领取优惠券");
        findViewById(R.id.iv_add).setVisibility(View.GONE);
        findViewById(R.id.iv_back_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Read before getLocal runs, because getLocal's offline branch checks it.
            receiveCouponBean = getIntent().getExtras().getParcelable(BaseContans.IS_SHOW_RED);
        }
    }

    /**
     * 先去本地判断是否在有效期内
     */
    private void getLocal() {
        // The cache is an object saved under the user id as its key, so each user has their own
        // entry.
        mRandomDiscountLocalBean = (RandomDiscountLocalBean) TextUtil.readObject(this, TextUtil.getString(this, BaseContans.USER_ID));
        if (null != mRandomDiscountLocalBean) {
            // The cache counts as stale once the current TextUtil.getTime value is more than 86400
            // past the saved time. Example: saved 1000, now 87401 gives 87401 > 87400, so the
            // screen reloads behind a progress dialog. This current is a local variable, not the
            // field.
            Long oldTime = Long.valueOf(mRandomDiscountLocalBean.time) + 86400;
            Long current = Long.valueOf(TextUtil.getTime());
            if (current > oldTime) {
                showProgressDialog(getString(R.string.base_loading));
                getRandomData();
            } else {
                // A fresh cache is shown at once and still refreshed from the server, without a
                // progress dialog.
                mList = mRandomDiscountLocalBean.data;
                initData(mList);
                getRandomData();
            }
        } else {
            if (TextUtil.isNetworkConnected(ReceiveCouponActivity.this)) {
                showProgressDialog(getString(R.string.base_loading));
                getRandomData();
            } else {
                // Offline with no cache: the bean from the extras is used if there is one;
                // otherwise an empty view with the no-network text is shown.
                if (receiveCouponBean == null) {
                    showDialog();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mNoNet.setText(getString(R.string.base_nonet_message_));

                    xRv_coupon.setVisibility(View.GONE);
                } else {
                    setLocalData(receiveCouponBean);
                }

            }
        }
    }

    private void setLocalData(final ReceiveCouponBean receiveCouponBean) {
        // The reply is used only when its string form contains "status". Otherwise an error text
        // is shown and the cache is left untouched.
        if (receiveCouponBean.toString().contains("status")) {
            RandomDiscountLocalBean randomDiscountLocalBean = new RandomDiscountLocalBean();
            // The new cache entry is stamped with the current time, which restarts the staleness
            // window in getLocal.
            randomDiscountLocalBean.time = TextUtil.getTime();
            if (receiveCouponBean.status == 1) {
                mList = receiveCouponBean.data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData(mList);
                    }
                } );

                randomDiscountLocalBean.data = receiveCouponBean.data;

                // Status 1 also stores "false" under BaseContans.IS_SHOW_RED in the values read
                // through TextUtil.getString.
                TextUtil.setString(ReceiveCouponActivity.this, BaseContans.IS_SHOW_RED, "false");
            } else if (receiveCouponBean.status == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mNoNet.setText(receiveCouponBean.message);
                        xRv_coupon.setVisibility(View.GONE);
                    }
                });
                // Status 0 caches an empty list, so a later fresh cache shows the empty view. For
                // any other status, the cache data stays as the bean was constructed.
                randomDiscountLocalBean.data = new ArrayList<>();

            }
            // The cache is written for every status, and mRandomDiscountLocalBean follows it so
            // later claims keep this timestamp.
            TextUtil.saveObject(this, TextUtil.getString(ReceiveCouponActivity.this, BaseContans.USER_ID), randomDiscountLocalBean);
            mRandomDiscountLocalBean = randomDiscountLocalBean;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mNoNet.setText(getString(R.string.base_nonet_error_));
                    xRv_coupon.setVisibility(View.GONE);
                }
            });

        }
    }

    private void getRandomData() {
        List<OkHttpParam> list = new ArrayList<>();
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.key = "user_id";
        okHttpParam.value = TextUtil.getString(ReceiveCouponActivity.this, BaseContans.USER_ID);
        list.add(okHttpParam);
        OkHttpUtil.okHttpGet(HttpURL.URL_GET_RANDOM_COUPON, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                // mList is replaced before the UI update, and setLocalData then rebuilds the
                // adapter for status 1.
                final ReceiveCouponBean receiveCouponBean = JsonUtil.toJavaBean(success, ReceiveCouponBean.class);
                mList = receiveCouponBean.data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // setLocalData posts its own UI work with runOnUiThread. Called here from
                        // the UI thread, that work runs right away.
                        setLocalData(receiveCouponBean);
                    }
                });
                lg("ReceiveCouponActivity12" + success);
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                lg("ReceiveCouponActivity" + response);
            }
        });
    }

    private void receiveHttp(String coupon_id) {
        showProgressDialog("领取中");
        List<OkHttpParam> list = new ArrayList<>();
        // The coupon id comes from the tapped list item. The user id is read fresh from stored
        // values.
        list.add(new OkHttpParam("id", coupon_id));
        list.add(new OkHttpParam("user_id", TextUtil.getString(ReceiveCouponActivity.this, BaseContans.USER_ID)));
        OkHttpUtil.okHttpGet(HttpURL.USER_COUPON_RECEIVE, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                dismissLoadingDialog();
                final ReceiveDiscount receiveCouponBean = JsonUtil.toJavaBean(success, ReceiveDiscount.class);
                if (success.contains("status")) {
                    if (receiveCouponBean.status == 1) {
                        BaseCache.setIs(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removes the item at current, the position saved when the tap
                                // happened.
                                mList.remove(current);
                                if (mList.size() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    xRv_coupon.setVisibility(View.GONE);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The saved list keeps the previous cache time when one exists.
                                // Claiming therefore shrinks the cached list without making it
                                // count as newer.
                                RandomDiscountLocalBean randomDiscountData = new RandomDiscountLocalBean();
                                if (mRandomDiscountLocalBean != null) {
                                    randomDiscountData.time = mRandomDiscountLocalBean.time;
                                } else {
                                    randomDiscountData.time = TextUtil.getTime();
                                }
                                randomDiscountData.data = mList;
                                TextUtil.saveObject(ReceiveCouponActivity.this, TextUtil.getString(ReceiveCouponActivity.this, BaseContans.USER_ID), randomDiscountData);
                            }
                        });
                        // Runs right after posting the UI update and does not wait for it. It
                        // needs the coupon_sn from the claim reply.
                        getDiscountDetail(receiveCouponBean.data.coupon_sn);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(receiveCouponBean.message);
                            }
                        });
                    }
                } else {
                    // A reply without "status" is treated as a server error, and its body is not
                    // used.
                    dismissLoadingDialog();
                    TextUtil.toast(ReceiveCouponActivity.this, "服务器内部错误，稍后再试");
                }
            }

            @Override
            public void onRequestFail(String response) {
                dismissLoadingDialog();
                TextUtil.toast(ReceiveCouponActivity.this, "领取失败");
                lg("ReceiveCouponActivity" + response);
            }
        });
    }

    /**
     * 获取优惠券详情
     *
     * @param coupon_sn 获取id
     */
    private void getDiscountDetail(String coupon_sn) {
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("coupon_sn", coupon_sn));
        list.add(new OkHttpParam("user_id", TextUtil.getString(ReceiveCouponActivity.this, BaseContans.USER_ID)));
        OkHttpUtil.okHttpGet(HttpURL.USER_COUPON_DETAIL, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                lg("ReceiveCouponActivity" + success);
                DiscountDetail discountDetail = JsonUtil.toJavaBean(success, DiscountDetail.class);
                // Only a status of 1 stores the detail in the local database through DBUtil.
                // Failures are only logged.
                if (discountDetail.status == 1) {
                    DBUtil.addDiscountInfo(ReceiveCouponActivity.this, discountDetail.data);
                }


            }

            @Override
            public void onRequestFail(String response) {
                lg("ReceiveCouponActivity" + response);
            }
        });
    }

    private void initData(List<RandomDiscountData> list) {
        // A null or empty list shows the empty view and installs no adapter, so mAdapter stays as
        // it was.
        if (list == null || list.size() <= 0) {
            xRv_coupon.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        xRv_coupon.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // A new adapter is built on every call, and the click listener below is attached to it.
        mAdapter = new ReceiveCouponAdapter(this, list);
        xRv_coupon.setAdapter(mAdapter);
        mAdapter.setReceivecouponOnClickListener(new ReceiveCouponAdapter.ReceivecouponOnClickListener() {
            @Override
            public void onReceivecouponOnClickListener(int position) {
                // The position is stored before the network check, so current always names the
                // last item tapped. Offline taps show a dialog and send no request.
                current = position;
                if (TextUtil.isNetworkConnected(ReceiveCouponActivity.this)) {
                    receiveHttp(mList.get(position).id);
                } else {
                    showDialog();
                }

            }
        }
        );
    }


    @Override
    public void onClick(View view) {

    }
}
