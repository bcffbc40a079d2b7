/*
 * Loads a paged list of orders (type "6") from QUERY_TAKE_OUT_ORDER into a list view, and lets the
 * user reply to one order through REPLY_REMINDER_ORDER, removing that row when the server accepts.
 * onCreateView calls initView and then initData. initView builds the list view and adapter, and
 * initData requests the first page and wires the click, load-more and touch listeners. Pages after
 * the first come from load-more; onHiddenChanged reloads page 1 each time the fragment is shown
 * again. The shared state is `list` (held by the adapter too), `pageIndex` and `isRefresh`.
 * Network callbacks return early once the fragment is detached and push view changes through
 * runOnUiThread.
 */
package com.zalteren.supermarry.supermarry.order.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.order.adapter.CarryOnOrderAdapter;
import com.zalteren.supermarry.supermarry.order.bean.QueryTakeOutOrderBean;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderOrderFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach; every network callback checks it and drops the
     * response when it is null, so a reply that arrives after detaching touches no views.
     */
    private Activity mActivity;
    private View mContentView;

    private XRecyclerView xlv_common_listview;
    private TextView tv_common_listview_msg;

    private CarryOnOrderAdapter adapter;
    /**
     * The same instance is handed to the adapter in initView; code here changes it in place and
     * then passes it to notifyDataSetChanged, so adapter positions and list indexes must stay
     * aligned.
     */
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean> list = new ArrayList<>();

    /**
     * Becomes true only at the end of initView, so onHiddenChanged cannot reach the list view
     * before it has been looked up.
     */
    private boolean isInit = false;
    /**
     * Page most recently requested: starts at 1, rises by one per load-more, goes back to 1 when
     * the fragment is shown again, and drops by one in abortLoadMore when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * True from the moment a load-more starts until a callback ends it; while true, the touch
     * listener consumes every touch on the list.
     */
    private boolean isRefresh = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.common_listview, null);
        initView();
        initData();
        return mContentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-enables load-more, which the end-of-data branches may have
        // switched off, and restarts paging from page 1. Page 1 replaces the list instead of
        // appending to it.
        if (!hidden) {

            if (isInit) {
                xlv_common_listview.setPullRefreshEnabled(false);
                xlv_common_listview.setLoadingMoreEnabled(true);
                pageIndex = 1;
                getRemindNetData(pageIndex);
            }
        }
    }

    private void initView() {
        xlv_common_listview = (XRecyclerView) mContentView.findViewById(R.id.xlv_common_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xlv_common_listview.setLayoutManager(layoutManager);

        tv_common_listview_msg = (TextView) mContentView.findViewById(R.id.tv_common_listview_msg);
        tv_common_listview_msg.setText("主人，您现在还没有被催的订单哟！");

        // Receives `list` by reference, so later edits to the field reach the adapter through
        // notifyDataSetChanged.
        adapter = new CarryOnOrderAdapter(mActivity, list, "remind");
        xlv_common_listview.setAdapter(adapter);
        // Only load-more paging is used; the onRefresh handler below is empty.
        xlv_common_listview.setPullRefreshEnabled(false);
        xlv_common_listview.setLoadingMoreEnabled(true);

        isInit = true;
    }

    private void initData() {

        // On first creation `list` is empty, so the empty-state message stays visible until page 1
        // arrives. If the view is rebuilt while rows are still kept in the field, the message is
        // hidden.
        if (list.size() > 0) {
            tv_common_listview_msg.setVisibility(View.GONE);
        } else {
            tv_common_listview_msg.setVisibility(View.VISIBLE);
        }

        // The parameter carries the current field value; if it is 1, the progress dialog is shown.
        getRemindNetData(pageIndex);

        adapter.OnClickListener(new CarryOnOrderAdapter.CarryOnClickListener() {
            @Override
            public void sendOrderTypeClick(int position) {
                // The adapter reports a position that is used directly as an index into `list`,
                // which only works while both hold the same rows.
                String orderSn = list.get(position).getOrderSn();
                checkOrderType(orderSn);
            }
        });

        xlv_common_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Set before the request so that touches are swallowed until the callback clears
                // the flag.
                isRefresh = true;
                // Incremented before sending; for example, going from page 2 to 3 requests page 3,
                // and if that fails abortLoadMore puts the field back to 2.
                pageIndex += 1;
                getRemindNetData(pageIndex);
            }
        });

        // Swallow touches while a load-more request is in progress
        xlv_common_listview.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list does not react to touches while a
                // page is loading.
                return isRefresh;
            }
        });
    }

    /**
     * Posts the reply for one order and, on success, drops the row with that order number.
     */
    private void checkOrderType(final String orderSn){
        // Dismissed on every response path, except when the fragment has been detached and the
        // callback returns early.
        showProgressDialog("正在处理...");
        List<OkHttpParam>  okList = new ArrayList<>();

        okList.add(new OkHttpParam("orderSn", orderSn));
        okList.add(new OkHttpParam("type", "6"));
        OkHttpUtil.okHttpPost(HttpURL.REPLY_REMINDER_ORDER, "", okList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.i("Http", "点餐订单—催单回复催单返回：" + success);
                if (mActivity == null) {
                    return;
                }
                // A body without the text "status" is treated as an error without being parsed.
                if (success.contains("status")) {
                    dismissLoadingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only code 200 with status 1 removes the row; the server message is
                        // toasted in every case that parses.
                        if (code == 200 && status == 1) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stops at the first row with a matching order number, so the
                                    // break also keeps the loop from running on after an index
                                    // shift.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (orderSn.equals(list.get(i).getOrderSn())) {
                                            list.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged(list);

                                    // Once the last row is removed, the empty-state message is
                                    // shown again.
                                    if (list.size() == 0) {
                                        tv_common_listview_msg.setVisibility(View.VISIBLE);
                                        tv_common_listview_msg.setText("主人，您现在还没有被催的订单哟！");
                                    }
                                }
                            });
                        }
                        TextUtil.toast(mActivity, message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        TextUtil.toast(mActivity, "数据异常,请重试!");
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                if (mActivity == null) {
                    return;
                }
                dismissLoadingDialog();
                TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                Log.i("Http", "点餐订单—催单回复催单错误返回：" + response);
            }
        });
    }

    /**
     * The parameter shadows the field, so inside the callbacks `pageIndex` is the page that was
     * requested, not the current field value.
     */
    private void getRemindNetData(final int pageIndex) {
        // Later pages rely on the list's load-more footer instead of a dialog.
        if (pageIndex == 1) {
            showProgressDialog("获取数据中...");
        }
        List<OkHttpParam> okList = new ArrayList<>();
        okList.add(new OkHttpParam("store", TextUtil.getString(mActivity, "store_id")));
        okList.add(new OkHttpParam("type", "6"));
        okList.add(new OkHttpParam("page", String.valueOf(pageIndex)));
        // 30 rows per page; a page with no orders is read as the end of the data.
        okList.add(new OkHttpParam("pageSize", "30"));

        OkHttpUtil.okHttpPost(HttpURL.QUERY_TAKE_OUT_ORDER, "", okList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.i("Http", "点餐订单—催单返回：" + success);
                // A local copy of the activity is taken after the null check and used for the
                // runOnUiThread calls below.
                final Activity activity = mActivity;
                if (activity == null) {
                    return;
                }
                if (success.contains("status")) {
                    dismissLoadingDialog();

                    Gson gson = new Gson();
                    QueryTakeOutOrderBean bean = gson.fromJson(success, QueryTakeOutOrderBean.class);
                    int code = bean.getCode();
                    int status = bean.getStatus();
                    String message = bean.getMessage();

                    if (code == 200 && status == 1) {
                        if (bean.getData() != null) {
                            List<QueryTakeOutOrderBean.DataBean.OrdersBean> ordersBeanList = bean.getData().getOrders();
                            if (ordersBeanList != null && ordersBeanList.size() > 0) {
                                // Page 1 replaces whatever rows were shown, and pages above 1
                                // append to them.
                                if (pageIndex == 1) {
                                    list.clear();
                                    list.addAll(ordersBeanList);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged(list);
                                            tv_common_listview_msg.setVisibility(View.GONE);
                                        }
                                    });
                                } else if (pageIndex > 1) {
                                    list.addAll(ordersBeanList);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isRefresh = false;
                                            xlv_common_listview.loadMoreComplete();
                                            adapter.notifyDataSetChanged(list);
                                        }
                                    });
                                }
                            } else if (pageIndex > 1) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isRefresh = false;
                                        xlv_common_listview.loadMoreComplete();
                                        xlv_common_listview.setLoadingMoreEnabled(false);
                                    }
                                });
                                TextUtil.toast(mActivity, "暂无更多数据");
                            } else {
                                // An empty first page clears the list and shows the empty-state
                                // message.
                                showEmptyList(activity);
                            }
                        } else {
                            // A null data object is handled like an empty page, except that the
                            // first page also toasts.
                            if (pageIndex > 1) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isRefresh = false;
                                        xlv_common_listview.loadMoreComplete();
                                        xlv_common_listview.setLoadingMoreEnabled(false);
                                    }
                                });
                                TextUtil.toast(mActivity, "暂无更多数据");
                            } else {
                                showEmptyList(activity);
                                TextUtil.toast(mActivity, "暂无数据");
                            }
                        }

                    } else {
                        if (code == 404 && status == 0 && pageIndex == 1) {
                            // 404 with status 0 on the first page leaves nothing to show
                            showEmptyList(activity);
                        } else {
                            // Any other non-success reply on a later page is treated as end of
                            // data. On page 1 it only toasts the server message and leaves the
                            // current rows in place.
                            if (pageIndex > 1) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isRefresh = false;
                                        xlv_common_listview.loadMoreComplete();
                                        xlv_common_listview.setLoadingMoreEnabled(false);
                                    }
                                });
                                TextUtil.toast(mActivity, "暂无更多数据");
                            } else {
                                TextUtil.toast(mActivity, message);
                            }
                        }
                    }


                } else {
                    // An unparseable reply on a later page rolls the page back so that the next
                    // load-more asks for it again.
                    dismissLoadingDialog();
                    if (pageIndex > 1) {
                        abortLoadMore(activity, pageIndex);
                    }
                    TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                final Activity activity = mActivity;
                if (activity == null) {
                    return;
                }
                dismissLoadingDialog();
                TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                Log.i("Http", "点餐订单—催单错误返回：" + response);
                // A failed later page is rolled back; for example, a failed request for page 3
                // sets the field to 2, so the next load-more requests 3 again.
                if (pageIndex > 1) {
                    abortLoadMore(activity, pageIndex);
                }
            }
        });
    }

    /**
     * Clears and redraws on the UI thread, since callers run inside network callbacks.
     */
    private void showEmptyList(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.clear();
                adapter.notifyDataSetChanged(list);
                tv_common_listview_msg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Undoes the increment made in onLoadMore by setting the field to page − 1. Unlike the
     * end-of-data paths, it leaves load-more enabled so the user can retry.
     */
    private void abortLoadMore(Activity activity, final int page) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                pageIndex = page - 1;
                xlv_common_listview.loadMoreComplete();
            }
        });
    }
}
