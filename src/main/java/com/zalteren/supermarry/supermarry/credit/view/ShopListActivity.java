/*
 * Lists nearby shops in a vertical XRecyclerView and opens ShopDetailActivity for a tapped shop.
 * onCreate first reads the longitude and latitude extras and builds the paging parameters in
 * getStoreListInfo, then sets up the list, its loading listener and the back area. The list is
 * filled in mHandler when a message whose what is 0x60 carries the list JSON; that JSON is parsed
 * into mShops and bound to a new adapter.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.credit.adapter.ShopListAdapter;
import com.zalteren.supermarry.supermarry.credit.bean.ShopInfo;
import com.zalteren.supermarry.supermarry.credit.bean.ShopList;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    /**
     * The launching bundle must hold both keys as strings; if either value is empty or absent,
     * getStoreListInfo shows a toast and stops.
     */
    public static final String LNG = "baidu_lng";
    public static final String LAT = "baidu_lat";
    private LoadingDialog loadingDialog;
    /**
     * Replaced by each 0x60 message and read by the item click listener, so positions index into
     * the latest parsed list.
     */
    private List<ShopInfo> mShops;

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surround_list);
        getStoreListInfo();
        initView();

    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        mRecyclerview = (XRecyclerView) findViewById(R.id.shop_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);

        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh only closes the pull indicator and requests no new data.
                mRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Loading more is switched off again here as well as in the setup above, so the
                // list never pages.
                mRecyclerview.setLoadingMoreEnabled(false);
            }

        });
        getView(R.id.ll_back_content, true);
    }


    private void getStoreListInfo() {
        String lng = "";
        String lan = "";
        // Either coordinate stays empty when the intent has no extras, and that sends the method
        // to the toast below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            lng = getIntent().getExtras().getString(LNG);
            lan = getIntent().getExtras().getString(LAT);
        }

        if (TextUtil.isEmptry(lng) || TextUtil.isEmptry(lan)) {
            toast("无法获取位置信息,请稍后再试！");
            return;
        }
        List<String> keylist = new ArrayList<>();
        keylist.add("mylng");
        keylist.add("mylat");
        keylist.add("page");
        keylist.add("page_size");

        Map<String, Object> valueMap = new HashMap<>();
        // Keys are taken from keylist by index, so the two collections must stay in the same
        // order; the values ask for page 1 with 20 shops per page.
        valueMap.put(keylist.get(0), lng);
        valueMap.put(keylist.get(1), lan);
        valueMap.put(keylist.get(2), "1");
        valueMap.put(keylist.get(3), "20");
    }


    public View getView(int viewId, boolean is) {
        View view = findViewById(viewId);
        if (is) {
            view.setOnClickListener(this);
        }
        return view;
    }

    /**
     * This Handler is created on the main thread along with the activity, so handleMessage runs
     * there and can touch the list views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x60:
                    // msg.obj must hold the response JSON; each such message replaces mShops and
                    // the adapter instead of appending to them.
                    String s = msg.obj.toString();
                    ShopList shopList = JsonUtil.toJavaBean(s, ShopList.class);
                    mShops = shopList.list;
                    ShopListAdapter adapter = new ShopListAdapter(ShopListActivity.this, mShops);
                    mRecyclerview.setAdapter(adapter);
                    adapter.setOnItemClickListener(new ShopListAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position comes from the adapter built on this same mShops list, so
                            // it stays in range for that list.
                            ShopInfo shopInfo = mShops.get(position);
                            ShopDetailActivity.launch(ShopListActivity.this, shopInfo);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_back_content == id) {
            finish();
        }
    }
}
