/*
 * Shows the store's in-progress take-out orders in a paged list and lets the user move an order to
 * its next status. getCarryNetData posts a query for page pageIndex with 30 orders per page and
 * parses the reply with Gson into QueryTakeOutOrderBean. On the UI thread it then either replaces
 * (page 1) or extends (later pages) list, which the adapter displays. Becoming visible restarts at
 * page 1, load-more asks for the next page, and abortLoadMore steps pageIndex back when a page
 * fails to arrive. Tapping an order opens a confirm dialog whose confirm button posts the next
 * status through checkOrderType, which then updates or removes that order in list by orderSn.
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
import com.zalteren.supermarry.supermarry.base.CustomDialog;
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

/**
 * 进行中
 */
public class CarryOnOrderFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach; every network callback returns early when it is
     * null, so a reply arriving after detach touches no views.
     */
    private Activity mActivity;
    private View mContentView;
    private XRecyclerView xlv_common_listview;
    private TextView tv_common_listview_msg;
    /**
     * Rows currently shown; it is changed in place and passed to adapter.notifyDataSetChanged
     * after each change, and row positions from the adapter index into it.
     */
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean> list;
    /**
     * Orders of the most recent page, replaced by each successful query reply that carries data.
     */
    private List<QueryTakeOutOrderBean.DataBean.OrdersBean> ordersBeanList;
    private CarryOnOrderAdapter adapter;
    /**
     * Page number of the current request: reset to 1 when the page becomes visible, raised by one
     * on load-more and lowered by one by abortLoadMore when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Order chosen by the last row tap; checkOrderType copies it into a local so the reply updates
     * that order even if another row is tapped meanwhile.
     */
    private String targetOrderSn = "";
    /**
     * Set once initView has found the views; setUserVisibleHint can run before onCreateView, and
     * without this guard it would call into a null list view.
     */
    private boolean isInit = false;
    /**
     * True while a load-more request is pending; the touch listener returns it, so the list
     * ignores touches until the page arrives or the attempt is ended.
     */
    private boolean isRefresh = false;


    /**
     * 生命周期
     */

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
        // Inflated without a parent, so the root's layout_ attributes are not resolved against
        // container; initView must run before initData because initData uses the views it finds.
        mContentView = inflater.inflate(R.layout.common_listview, null);
        initView();
        initData();
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page 1 is requested only from here: each time the page becomes visible after initView,
        // paging restarts and load-more is switched back on, since reaching the end of the data
        // turns it off.
        if (isVisibleToUser) {
            if (isInit) {
                xlv_common_listview.setPullRefreshEnabled(false);
                xlv_common_listview.setLoadingMoreEnabled(true);
                pageIndex = 1;
                getCarryNetData(pageIndex);
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        xlv_common_listview = (XRecyclerView) mContentView.findViewById(R.id.xlv_common_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xlv_common_listview.setLayoutManager(layoutManager);
        tv_common_listview_msg = (TextView) mContentView.findViewById(R.id.tv_common_listview_msg);
        xlv_common_listview.setLoadingMoreEnabled(true);
        // Pull-to-refresh stays off here and in setUserVisibleHint, which is why onRefresh below
        // is left empty.
        xlv_common_listview.setPullRefreshEnabled(false);
        tv_common_listview_msg.setText("主人，您现在还没有进行中的订单哟！");
        isInit = true;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        list = new ArrayList<>();
        // list is still empty at this point, so the empty message starts out visible.
        tv_common_listview_msg.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        // The adapter is built with ordersBeanList and receives the shown rows later through
        // notifyDataSetChanged(list).
        adapter = new CarryOnOrderAdapter(mActivity,ordersBeanList,"carry_on");
        xlv_common_listview.setAdapter(adapter);
        adapter.OnClickListener(new CarryOnOrderAdapter.CarryOnClickListener() {
            @Override
            public void sendOrderTypeClick(int position) {
                // position is used directly as an index into list, and the tapped order's number
                // is kept in targetOrderSn for the request the dialog may send.
                QueryTakeOutOrderBean.DataBean.OrdersBean ordersBean = list.get(position);
                targetOrderSn = ordersBean.getOrderSn();
                showEnsureOperation(ordersBean);
            }
        });

        xlv_common_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // isRefresh is set before the request so touches are blocked while the next page
                // loads; it is cleared when the page arrives, fails or turns out to be the last.
                isRefresh = true;
                pageIndex += 1;
                getCarryNetData(pageIndex);
            }
        });

        xlv_common_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list neither scrolls nor takes taps
                // during a load-more.
                return isRefresh;
            }
        });

    }

    /**
     * 检查订单类型
     */
    private void checkOrderType(final int orderStatus) {
        showProgressDialog("正在处理...");
        // Snapshot of the target order, so the callback matches rows against the order this
        // request was sent for.
        final String orderSn = targetOrderSn;
        List<OkHttpParam> okList = new ArrayList<>();
        okList.add(new OkHttpParam("orderSn", targetOrderSn));
        okList.add(new OkHttpParam("status", String.valueOf(orderStatus)));

        OkHttpUtil.okHttpPost(HttpURL.CHANGE_ORDER_TYPE, "", okList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.i("Http", "点餐订单—进行中的订单确认送出返回：" + success);
                if (mActivity == null) {
                    return;
                }
                // A body without the word status is not parsed and gets the generic error toast
                // instead.
                if (success.contains("status")) {
                    dismissLoadingDialog();
                    dismissCustomDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // On acceptance, status 2 keeps the order and marks it so its row now asks
                        // for delivery, while status 3 removes it from the list; an order
                        // confirmed twice goes 1 to 2, then 2 to 3 and leaves, and the empty
                        // message returns if it was the last row.
                        if (code == 200 && status == 1) {
                            if (2 == orderStatus) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (orderSn.equals(list.get(i).getOrderSn())) {
                                                list.get(i).setStatus(orderStatus);
                                                break;
                                            }
                                        }
                                        adapter.notifyDataSetChanged(list);
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (orderSn.equals(list.get(i).getOrderSn())) {
                                                list.remove(i);
                                                break;
                                            }
                                        }
                                        adapter.notifyDataSetChanged(list);
                                        if (list.size() == 0) {
                                            tv_common_listview_msg.setText("主人，您现在还没有进行中的订单哟！");
                                            tv_common_listview_msg.setVisibility(View.VISIBLE);
                                        }

                                    }
                                });
                            }
                        }
                        // The server's message is toasted whether or not the change was accepted.
                        TextUtil.toast(mActivity, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparsable body closes only the progress dialog; the confirm dialog
                        // stays open.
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
                Log.i("Http", "点餐订单—进行中的订单确认送出Fail返回：" + response);
            }
        });

    }


    /**
     * 获取数据
     */
    private void getCarryNetData(final int pageIndex) {
        // Only the first page shows the progress dialog; later pages rely on the list's load-more
        // footer.
        if (pageIndex == 1) {
            showProgressDialog("获取数据...");
        }
        List<OkHttpParam> okList = new ArrayList<>();
        // The store id is the value TextUtil.getString returns for the key store_id; type 9 and
        // pageSize 30 are sent as fixed strings.
        okList.add(new OkHttpParam("store", TextUtil.getString(mActivity, "store_id")));
        okList.add(new OkHttpParam("type", "9"));
        okList.add(new OkHttpParam("page", String.valueOf(pageIndex)));
        okList.add(new OkHttpParam("pageSize", "30"));

        OkHttpUtil.okHttpPost(HttpURL.QUERY_TAKE_OUT_ORDER, "", okList, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.i("Http", "点餐订单—进行中的订单返回：" + success);
                if (mActivity == null) {
                    return;
                }
                if (success.contains("status")) {
                    dismissLoadingDialog();
                    Gson gson = new Gson();
                    QueryTakeOutOrderBean takeOutOrderBean = gson.fromJson(success, QueryTakeOutOrderBean.class);
                    int code = takeOutOrderBean.getCode();
                    int status = takeOutOrderBean.getStatus();
                    String message = takeOutOrderBean.getMessage();

                    // With code 200 and status 1, the reply is split by whether data and orders
                    // are present: a non-empty page is shown, and an empty one either ends paging
                    // or empties the list.
                    if (code == 200 && status == 1) {

                        if (takeOutOrderBean.getData() != null) {
                            ordersBeanList = takeOutOrderBean.getData().getOrders();
                            if (ordersBeanList != null && ordersBeanList.size() > 0) {
                                // An empty or null orders array with data present clears the list
                                // on the first page and ends paging on a later page.
                                if (pageIndex == 1) {
                                    // Page 1 replaces the rows, so a reload after becoming visible
                                    // drops orders missing from the new reply.
                                    list.clear();
                                    list.addAll(ordersBeanList);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged(list);
                                            tv_common_listview_msg.setVisibility(View.GONE);
                                        }
                                    });

                                } else if (pageIndex > 1) {
                                    // Later pages append; loadMoreComplete hides the footer, and
                                    // clearing isRefresh lets touches through again.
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
                                // An empty later page marks the end: load-more is turned off until
                                // the page becomes visible again, which turns it back on.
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
                                showEmptyList();
                            }

                        } else {
                            // No data object: on later pages this ends paging like an empty page;
                            // on page 1 the list is emptied.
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
                                showEmptyList();
                                // The success text gets no toast; any other message is shown.
                                if (!"查询成功".equals(message)) {
                                    TextUtil.toast(mActivity, message);
                                }

                            }

                        }

                    }else if (status == 0 && code == 404 && pageIndex == 1) {
                        // Status 0 with code 404 on page 1 is read as no orders, so the list is
                        // emptied without a toast.
                        dismissLoadingDialog();
                        showEmptyList();

                    } else  {
                        // Any other rejection on a later page ends paging and disables load-more,
                        // while on page 1 the rows stay as they were and only the message is
                        // shown.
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
                        }else {
                            TextUtil.toast(mActivity, message);
                        }
                    }

                } else {
                    // A body without status, unlike a rejection, keeps load-more enabled and steps
                    // the page back so the same page can be asked for again.
                    dismissLoadingDialog();
                    if (pageIndex > 1) {
                        abortLoadMore(pageIndex);
                    }
                    TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                if (mActivity == null) {
                    return;
                }
                dismissLoadingDialog();
                // A transport failure is handled like an unusable body: the progress dialog
                // closes, a later page is undone and the generic error is shown.
                if (pageIndex > 1) {
                    abortLoadMore(pageIndex);
                }
                TextUtil.toast(mActivity, getString(R.string.i_get_code_error));
                Log.i("Http", "点餐订单—进行中的订单Fail返回：" + response);
            }
        });

    }

    /**
     * 对话框
     */
    private void showEnsureOperation(QueryTakeOutOrderBean.DataBean.OrdersBean ordersBean) {
        final int orderStatus = ordersBean.getStatus();
        String msg = "是否确认";
        // Status 1 builds the sending prompt; any other status gets the delivery prompt.
        if (orderStatus == 1) {
            msg += "送出";
        } else {
            msg += "送达";
        }
        showDialog("提示", msg, "确定", "取消", new CustomDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                // Confirming posts the next stage, so status 1 sends 2 and status 2 sends 3; for
                // other statuses confirming sends nothing.
                if (orderStatus == 1 || orderStatus == 2) {
                    checkOrderType(orderStatus + 1);
                }
            }

            @Override
            public void onClickRight() {
                // Cancelling only closes the dialog; targetOrderSn keeps the tapped order until
                // the next tap.
                dismissCustomDialog();
            }
        });
    }

    /**
     * Ends a load-more whose page did not arrive, so the next load-more asks for that page again.
     */
    private void abortLoadMore(final int page) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                // page is the number that failed, so 3 becomes 2 and onLoadMore's increment asks
                // for 3 again.
                pageIndex = page - 1;
                xlv_common_listview.loadMoreComplete();
            }
        });
    }

    private void showEmptyList() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing list and notifying the adapter run together on the UI thread before the
                // message shows; the message text is the one set in initView or after the last row
                // was removed.
                list.clear();
                adapter.notifyDataSetChanged(list);
                tv_common_listview_msg.setVisibility(View.VISIBLE);
            }
        });
    }
}
