/*
 * Shows a list of coupons in an XRecyclerView, or a no-data panel when there are none, and handles
 * taps on coupons. getInstance packs the empty-list text, source, allot value and coupon data into
 * the arguments. onCreateView calls initView, which reads those arguments back, configures the
 * list and calls setData. setData builds the adapter and a click listener whose action depends on
 * mSource and mAllot: it either opens a coupon detail screen or sends the chosen coupon by local
 * broadcast and finishes the host activity. setTag may supply the tag that picks the empty-list
 * message when no coupon data is present.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.home.adapter.DiscountFragmentAdapter;
import com.zalteren.supermarry.supermarry.home.bean.DiscountData;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class DiscountFragment extends BaseFragment {
    private LinearLayout noData;
    /**
     * Per instance; also kept in the arguments so a recreated fragment gets the values it was
     * created with.
     */
    private String noDataString;
    /**
     * When it equals "2", a tapped coupon is sent by local broadcast; any other value lets the tap
     * open the detail screen, depending on mAllot.
     */
    private String mSource;
    /**
     * Passed to the adapter; on click, "0" together with a source other than "2" opens the detail
     * screen, and any other value does nothing in that case.
     */
    private String mAllot;
    private static final String ARG_NO_DATA = "DiscountFragment.noData";
    private static final String ARG_SOURCE = "DiscountFragment.source";
    private static final String ARG_ALLOT = "DiscountFragment.allot";
    /**
     * "0" or "1" selects which string resource initView shows in the empty-list text; other values
     * and null leave the text from noDataString.
     */
    private String mTag;
    private TextView noTV;
    private LocalBroadcastManager localBroadcastManager;
    private ArrayList<DiscountInfo> mItems;
    private XRecyclerView mRecyclerView;
    private DiscountFragmentAdapter mDiscountItemAdapter;
    public static final String HTTP_TAG = "DiscountFragment.class";
    private DiscountData mDiscountData;
    private View view;


    public DiscountFragment() {
        // Required empty public constructor
    }

    /**
     * 是否使用优惠券
     *
     * @param allNull    优惠券数据
     * @param allot      （0 优惠券；1 优惠券绑定）
     */
    public static DiscountFragment getInstance(String noData, @Nullable DiscountData allNull, String source, String allot) {
        // The coupon data is stored only when the coupon list has at least one entry; otherwise
        // initView shows the no-data view.
        DiscountFragment mDiscountFragment = new DiscountFragment();
        mDiscountFragment.noDataString = noData;
        mDiscountFragment.mSource = source;
        mDiscountFragment.mAllot = allot;
        Bundle bundle = new Bundle();
        bundle.putString(ARG_NO_DATA, noData);
        bundle.putString(ARG_SOURCE, source);
        bundle.putString(ARG_ALLOT, allot);
        if (allNull != null) {
            if (allNull.couponList.size() > 0) {
                bundle.putParcelable(BaseContans.WALLTE_ITEMS, allNull);
            }
        }
        mDiscountFragment.setArguments(bundle);
        return mDiscountFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discount_list, null);
        initView(view);
        return view;
    }

    private void initView(View v) {
        mRecyclerView = (XRecyclerView) v.findViewById(R.id.fragment_discount_recy);
        noData = (LinearLayout) v.findViewById(R.id.discount_no_data_ll);
        noTV = (TextView) v.findViewById(R.id.dis_no_tv);
        // Only ARG_SOURCE is checked, so a fragment built without getInstance keeps whatever its
        // fields already hold, which may be null.
        if (getArguments() != null && getArguments().containsKey(ARG_SOURCE)) {
            noDataString = getArguments().getString(ARG_NO_DATA);
            mSource = getArguments().getString(ARG_SOURCE);
            mAllot = getArguments().getString(ARG_ALLOT);
        }
        noTV.setText(noDataString);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both switched off, so the listener below only ends a
        // refresh or turns load-more off again if either is ever triggered.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.setLoadingMoreEnabled(false);
            }
        });
        if (getArguments() != null && getArguments().containsKey(BaseContans.WALLTE_ITEMS)) {
            mDiscountData = getArguments().getParcelable(BaseContans.WALLTE_ITEMS);
            // The tag is read as an int; getInstance does not store this key, so unless the
            // arguments carry it the default 0 becomes "0", replacing any value given through
            // setTag.
            mTag = String.valueOf(getArguments().getInt(BaseContans.WALLTE_ITEMS_TAG, 0));
            setData(mDiscountData);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
        // Runs after setData and overrides the text from noDataString when the tag is "0" or "1".
        // With no coupon data, mTag is only what setTag supplied; if that is null, neither branch
        // matches.
        if ("0".equals(mTag)) {
            noTV.setText(getString(R.string.vipdetail_discount_));
        } else if ("1".equals(mTag)) {
            noTV.setText(getString(R.string.vipdetail_discount_sy_));
        }
    }

    private void setData(DiscountData discountData) {
        if (discountData != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            // The adapter is built once, from the first data and mAllot; later calls reuse it, so
            // data passed in a later call does not reach the adapter.
            if (mDiscountItemAdapter == null) {
                mDiscountItemAdapter = new DiscountFragmentAdapter(getActivity(), discountData, mAllot);
            }
            mRecyclerView.setAdapter(mDiscountItemAdapter);
            mDiscountItemAdapter.setOnDiscountListener(new DiscountFragmentAdapter.OnDiscountListener() {
                @Override
                public void onClick(int position) {
                    // Indexes the field mDiscountData, not the parameter, so position must fall
                    // within that field's couponList.
                    DiscountInfo discountInfo = mDiscountData.couponList.get(position);
                    String type = discountInfo.getCoupon_style();
                    Bundle bundle = new Bundle();
                    lg("discountInfo" + discountData);
                    if (!(mSource.equals("2"))) {
                        if ("0".equals(mAllot)) {//优惠券列表
                            bundle.putParcelable(BaseContans.DISCOUNT_TO_DEAIL, discountInfo);
                            DiscountDetailActivity.launch(getActivity(), bundle);
                        }
                    } else {
                        // Styles "2" and "3" carry a minimum spend. The condition money string is
                        // multiplied by 100 before it is compared with
                        // BaseCache.getDiscountMoney(); a condition of "50" gives 5000, so a
                        // cached amount of 4999 shows the dialog while 5000 passes.
                        if (type.equals("2") || type.equals("3")) {//2为满减类型的优惠券，判断是否能用
                            if (BaseCache.getDiscountMoney() < Double.valueOf(discountInfo.getCoupon_condition_money()) * 100) {
                                showDialog("当前金额小于该优惠券可用金额！");
                            } else {
                                bundle.putParcelable(BaseContans.DISCOUNT_TO_DEAIL, discountInfo);
                                // The coupon travels as a parcelable extra under DISCOUNT_TO_DEAIL
                                // on the LOCAL_BRADCAST_COUPON action, reaching receivers
                                // registered for that action in this app, and then the host
                                // activity closes.
                                localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                                Intent intent = new Intent(BaseContans.LOCAL_BRADCAST_COUPON);
                                intent.putExtras(bundle);
                                localBroadcastManager.sendBroadcast(intent);
                                getActivity().finish();
                            }
                        } else {
                            bundle.putParcelable(BaseContans.DISCOUNT_TO_DEAIL, discountInfo);
                            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                            Intent intent = new Intent(BaseContans.LOCAL_BRADCAST_COUPON);
                            intent.putExtras(bundle);
                            localBroadcastManager.sendBroadcast(intent);
                            getActivity().finish();
                        }
                    }
                }
            });
        } else {
            // Applies the same tag-based choice of message as initView, for a null coupon set.
            if (mTag.equals("0")) {
                noTV.setText(getString(R.string.vipdetail_discount_));

            } else if (mTag.equals("1")) {
                noTV.setText(getString(R.string.vipdetail_discount_sy_));
            }
        }
    }

    /**
     * Only takes effect when the fragment has no coupon data (WALLTE_ITEMS), because initView
     * overwrites mTag otherwise.
     */
    public void setTag(String type) {
        this.mTag = type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets Fragment's private mChildFragmentManager field to null through reflection once the
        // view is destroyed; if no field of that name exists, the checked exception is rethrown
        // unchecked and the app crashes.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
