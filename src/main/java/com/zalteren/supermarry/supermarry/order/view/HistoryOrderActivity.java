/*
 * Shows a store's history orders in a pull-to-refresh list that is filled from a single GET
 * request. `onCreate` builds the views in `initView`, which creates the empty `orderList`, fires
 * the first `initData` request and attaches `HistoryOrderAdapter`. The adapter reads the
 * `orderList` field on every call, so the request callback can either replace that list or clear
 * it and then call `notifyDataSetChanged`. Tapping a row opens `OrderDetailsActivity` with that
 * order passed as a `Serializable` extra.
 */
package com.zalteren.supermarry.supermarry.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.order.bean.QueryTakeOutOrderBean;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单
 */
public class HistoryOrderActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back_black;
    private TextView tv_desc;
    private XRecyclerView xlv_common_listview;
    private HistoryOrderAdapter adapter;
    /**
     * Orders shown by the adapter. This starts as an empty list and is replaced by the server's
     * list after a successful response.
     */
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean> orderList;
    /**
     * Passed to `OkHttpUtil.okHttpGet` as the request tag.
     */
    private String HTTP_TAG = "HistoryOrderActivity";
    /**
     * Empty-state message, shown whenever `orderList` has no entries.
     */
    private TextView tv_common_listview_msg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `requestWindowFeature` must come before `setContentView`, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_history_order);
        initView();
    }



    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("历史订单");
        xlv_common_listview = (XRecyclerView) findViewById(R.id.xlv_common_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xlv_common_listview.setLayoutManager(layoutManager);
        tv_common_listview_msg = (TextView) findViewById(R.id.tv_common_listview_msg);
        tv_common_listview_msg.setText("主人，您现在还没有完成的订单呦！");

        // The list must exist before `initData` runs, because `initData` reads its size at the
        // end.
        orderList = new ArrayList<>();
        initData();
        adapter = new HistoryOrderAdapter();
        xlv_common_listview.setAdapter(adapter);
        xlv_common_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // This re-runs the same full request, since there is no paging. `refreshComplete`
                // is called straight after the request is issued rather than from the callback.
                initData();
                xlv_common_listview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // There is no more data to fetch, so this only ends the load-more indicator.
                xlv_common_listview.loadMoreComplete();
            }
        });
    }

    /**
     * Shows the progress dialog, requests this store's orders and routes the response to one of
     * four outcomes. Every path dismisses the dialog.
     */
    private void initData() {
        showProgressDialog("正在加载中...");
        List<OkHttpParam> params = new ArrayList<>();
        // The store id is read with `TextUtil.getString` under the key "store_id". The type is
        // sent as the fixed value "7".
        params.add(new OkHttpParam("store", TextUtil.getString(HistoryOrderActivity.this, "store_id")));
        params.add(new OkHttpParam("type", "7"));
        OkHttpUtil.okHttpGet(HttpURL.QUERY_TAKE_OUT_ORDER, HTTP_TAG, params, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String response) {
                Log.i("Http", "点餐订单—历史订单返回：" + response);
                // A body without the text "status" is not parsed and gets the generic error toast.
                if (response.contains("status")) {
                    QueryTakeOutOrderBean bean = JsonUtil.toJavaBean(response, QueryTakeOutOrderBean.class);
                    int status = bean.getStatus();
                    int code = bean.getCode();
                    // Only status 1 with code 200 counts as success. Status 0 with code 404 closes
                    // the dialog, with no toast, and empties the list.
                    if (status == 1 && code == 200) {
                        dismissLoadingDialog();
                        // With null data, the list and the empty-state message keep their previous
                        // state.
                        if (bean.getData() != null) {
                            // This swaps the field to the server's list. The adapter picks up the
                            // swap because it reads `orderList` on each call.
                            orderList = bean.getData().getOrders();
                            // `runOnUiThread` makes sure the view and adapter updates happen on
                            // the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_common_listview_msg.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else if (status == 0 && code == 404) {
                        dismissLoadingDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This clears whatever list is current, which may be a list that
                                // an earlier response installed.
                                orderList.clear();
                                adapter.notifyDataSetChanged();
                                tv_common_listview_msg.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // Any other status/code pair shows the server's message as a toast.
                        dismissLoadingDialog();
                        TextUtil.toast(HistoryOrderActivity.this, bean.getMessage());
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(HistoryOrderActivity.this, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String error) {
                dismissLoadingDialog();
                TextUtil.toast(HistoryOrderActivity.this, getString(R.string.i_get_code_error));
                Log.i("Http", "点餐订单—历史订单返回错误信息：" + error);
            }
        });

        // This uses the list's size at the moment the line runs, not the size after this request's
        // response.
        tv_common_listview_msg.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled. It closes the screen.
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
        }
    }

    /**
     * Binds each `OrdersBean` in `orderList` to one row of `activity_history_order_item`.
     */
    class HistoryOrderAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(HistoryOrderActivity.this).inflate(R.layout.activity_history_order_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            QueryTakeOutOrderBean.DataBean.OrdersBean orderInfo = orderList.get(position);
            holder.tv_history_order_name.setText(orderInfo.getUserName());
            holder.tv_history_order_phone.setText(orderInfo.getUserPhone());
            holder.tv_history_order_status.setText(SysCtlUtil.getPayStatusByType(orderInfo.getStatus()));
            // The order time is turned into a string and formatted by `DateUtils.getTimeByLength`
            // as "yyyy-MM-dd HH:mm".
            holder.tv_history_order_time.setText(DateUtils.getTimeByLength(orderInfo.getOrderTime() + "", "yyyy-MM-dd HH:mm"));
            // The goods summary names the first item plus the total count. For example, goods
            // [Tea, Rice, Milk] give "Tea等3件商品". A null or empty goods list shows "商品获取失败".
            if (orderInfo.getGoodsInfo() != null && orderInfo.getGoodsInfo().size() != 0) {
                holder.tv_history_order_goods.setText(orderInfo.getGoodsInfo().get(0).getGoodsName() + "等" + orderInfo.getGoodsInfo().size() + "件商品");
            } else {
                holder.tv_history_order_goods.setText("商品获取失败");
            }
            holder.tv_history_order_money.setText(orderInfo.getActrualMoney() + "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HistoryOrderActivity.this, OrderDetailsActivity.class);
                    // The order is looked up by `position` when the row is clicked, so it comes
                    // from whichever list is current at that time.
                    intent.putExtra("carry_orderInfo", (Serializable) orderList.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 if `orderList` is null.
            return orderList == null ? 0 : orderList.size();
        }
    }

    /**
     * Holds the six text views of a row, looked up once when the row view is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_history_order_name, tv_history_order_phone, tv_history_order_status,
                tv_history_order_time, tv_history_order_goods, tv_history_order_money;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_history_order_name = (TextView) itemView.findViewById(R.id.tv_history_order_name);
            tv_history_order_phone = (TextView) itemView.findViewById(R.id.tv_history_order_phone);
            tv_history_order_status = (TextView) itemView.findViewById(R.id.tv_history_order_status);
            tv_history_order_time = (TextView) itemView.findViewById(R.id.tv_history_order_time);
            tv_history_order_goods = (TextView) itemView.findViewById(R.id.tv_history_order_goods);
            tv_history_order_money = (TextView) itemView.findViewById(R.id.tv_history_order_money);

        }
    }
}
