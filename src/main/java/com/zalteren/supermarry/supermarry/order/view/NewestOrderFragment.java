/*
 * Shows a store's newest takeout orders as an expandable list, one group per order with its goods
 * as children, and lets each order be confirmed or cancelled. initView creates an empty orderList
 * and calls initData, which requests the orders for the saved store id and rebuilds the adapter;
 * each later turn to visible repeats that load. The adapter reads the shared orderList field
 * directly, so a reply reaches the screen by replacing or editing that list and then calling
 * notifyDataSetChanged on the UI thread. Each group's two buttons pass the group position back to
 * confirmOrder or cancelOrder, which send a status change and drop the order from the list on
 * success.
 */
package com.zalteren.supermarry.supermarry.order.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.order.bean.QueryTakeOutOrderBean;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Discription:点餐订单—最新订单
 */

public class NewestOrderFragment extends BaseFragment {

    /**
     * Passed as the request tag to OkHttpUtil by all three requests this fragment sends.
     */
    private String HTTP_TAG = "NewestOrderFragment";
    private ExpandableListView mListView;
    private NewestOrderAdapter adapter;
    private TextView tv_newest_order_msg;
    /**
     * Held only between onAttach and onDetach; each network callback returns early when it is
     * null, so no dialog, toast or list update runs after detach.
     */
    private Activity mActivity;
    /**
     * Root of the inflated layout; initView looks up its child views here, so it must run after
     * the inflate.
     */
    private View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; it is later used for runOnUiThread,
        // toasts, inflating rows and reading the store id.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_newest_order, null);
        initView();
        return mContentView;
    }

    private void initView() {
        tv_newest_order_msg = (TextView) mContentView.findViewById(R.id.tv_newest_order_msg);
        mListView = (ExpandableListView) mContentView.findViewById(R.id.elv_newest_order);
        // Starts empty so the size check and the adapter in initData have a list to count before
        // the first reply; setting isInit afterwards lets setUserVisibleHint reload.
        orderList = new ArrayList<>();
        isInit = true;
        initData();
    }

    /**
     * Asks the server to set the order at position to status 1. The order object is captured
     * before the request, so the later removal targets that order and not whatever sits at
     * position when the reply comes. A reply without status, a body that fails to parse, or a
     * failed request each end in an error toast.
     */
    private void confirmOrder(final int position) {
        showProgressDialog("正在加载中...");
        List<OkHttpParam> list = new ArrayList<>();
        final QueryTakeOutOrderBean.DataBean.OrdersBean order = orderList.get(position);
        list.add(new OkHttpParam("orderSn", order.getOrderSn()));
        list.add(new OkHttpParam("status", "1"));
        OkHttpUtil.okHttpGet(HttpURL.CHANGE_ORDER_TYPE, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                // 最新订单确认订单
                Log.i("Http", "点餐订单—最新订单确认送出返回：" + success);
                if (mActivity == null) {
                    return;
                }
                // A body that does not contain the text status is treated as a bad reply without
                // being parsed.
                if (success.contains("status")) {
                    dismissLoadingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only code 200 together with status 1 removes the order; any other pair
                        // leaves the list unchanged.
                        if (code == 200 && status == 1) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This runs on the UI thread because the adapter is notified
                                    // from there. Removing the order shifts every later group
                                    // down by one.
                                    orderList.remove(order);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        // Shown for both outcomes, so the server's message is seen whether or not
                        // the change was accepted.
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
                Log.i("Http", "点餐订单—最新订单确认送出返回错误信息：" + response);
            }
        });
    }

    /**
     * Same flow as confirmOrder but sends status 4; on code 200 with status 1 the captured order
     * is removed from the list the same way.
     */
    private void cancelOrder(final int position) {
        showProgressDialog("正在加载中...");
        List<OkHttpParam> list = new ArrayList<>();
        final QueryTakeOutOrderBean.DataBean.OrdersBean order = orderList.get(position);
        list.add(new OkHttpParam("orderSn", order.getOrderSn()));
        list.add(new OkHttpParam("status", "4"));
        OkHttpUtil.okHttpGet(HttpURL.CHANGE_ORDER_TYPE, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                // 最新订单取消订单
                Log.i("Http", "点餐订单—最新订单取消订单返回：" + success);
                if (mActivity == null) {
                    return;
                }
                if (success.contains("status")) {
                    dismissLoadingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        int code = jsonObject.getInt("code");
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (code == 200 && status == 1) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // remove(Object) drops the first element equal to the captured
                                    // order; if none matches, for example after a reload replaced
                                    // the list, nothing is removed.
                                    orderList.remove(order);
                                    adapter.notifyDataSetChanged();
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
                Log.i("Http", "点餐订单—最新订单确认取消订单错误信息：" + response);
            }
        });
    }

    /**
     * Requests the store's orders with type 0, then sets up the list without depending on the
     * reply. The setup uses orderList as it stands: on the first call that is the empty list from
     * initView, so the empty-state text shows until data arrives. Each call creates a fresh
     * adapter and registers the cancel and confirm handlers on it again.
     */
    private void initData() {
        showProgressDialog("正在加载中...");
        List<OkHttpParam> list = new ArrayList<>();
        // The store id is read through TextUtil under the key store_id using mActivity, so this
        // needs the fragment attached.
        list.add(new OkHttpParam("store", TextUtil.getString(mActivity, "store_id")));
        list.add(new OkHttpParam("type", "0"));
        OkHttpUtil.okHttpGet(HttpURL.QUERY_TAKE_OUT_ORDER, HTTP_TAG, list, new OkHttpRequestCall() {
            // 根据条件（店铺和状态）查询外卖订单
            @Override
            public void onRequestSuccess(String success) {
                Log.i("Http", "点餐订单—最新订单返回：" + success);
                if (mActivity == null) {
                    return;
                }
                if (success.contains("status")) {
                    // Parsed into QueryTakeOutOrderBean only after the status text check passes.
                    QueryTakeOutOrderBean bean = JsonUtil.toJavaBean(success, QueryTakeOutOrderBean.class);
                    int status = bean.getStatus();
                    int code = bean.getCode();
                    // Three cases: status 1 with code 200 is a result list, status 0 with code 404
                    // means no orders, and any other pair shows the server's message.
                    if (status == 1 && code == 200) {
                        dismissLoadingDialog();
                        if (bean.getData() != null) {
                            // Replaces the shared list reference; because the adapter reads
                            // orderList on every call, it sees the new list once notified. If data
                            // is null the dialog closes but the list on screen stays as it was.
                            orderList = bean.getData().getOrders();
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The empty-state text shows for zero orders and hides
                                    // otherwise; for example 3 orders hide it and give 3 groups.
                                    tv_newest_order_msg.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else if (status == 0 && code == 404) {
                        // A 0/404 reply closes the dialog and empties the list on screen. There is
                        // no toast.
                        dismissLoadingDialog();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                orderList.clear();
                                adapter.notifyDataSetChanged();
                                tv_newest_order_msg.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // Any other pair, such as status 0 with code 500, keeps the current list
                        // and toasts the bean's message.
                        dismissLoadingDialog();
                        TextUtil.toast(mActivity, bean.getMessage());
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
                Log.i("Http", "点餐订单—最新订单返回错误信息：" + response);
            }
        });
        // Uses the list from before this load: empty on the first call, the previous result on
        // later calls.
        tv_newest_order_msg.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter = new NewestOrderAdapter();
        mListView.setAdapter(adapter);
        //去掉左侧图标
        mListView.setGroupIndicator(null);
        // The buttons report only a position; the handlers resolve it against orderList at click
        // time.
        adapter.setRecylerViewItemOnClickListener(new RecylerViewItemOnClick() {
            @Override
            public void onCancelClick(int position) {
                cancelOrder(position);
            }

            @Override
            public void onConfirmClick(int position) {
                confirmOrder(position);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isInit blocks a load before initView has found the views; once set, each turn to visible
        // reloads, so the first view creation and a later visible hint each send a request.
        if (isVisibleToUser && isInit) {
            initData();
        }
    }

    private void refresh() {

    }

    /**
     * Shared by the fragment and NewestOrderAdapter: group i is order i, and its goodsInfo entries
     * are the children. Set empty in initView, replaced on a successful load, cleared on a 0/404
     * reply and shortened by a confirm or cancel.
     */
    List<QueryTakeOutOrderBean.DataBean.OrdersBean> orderList;
    private boolean isInit = false;

    /**
     * Keeps no copy of the data, so every change to orderList must be followed by
     * notifyDataSetChanged. Group and child ids are plain positions, which is why hasStableIds
     * returns false: removing an order renumbers all later groups.
     */
    class NewestOrderAdapter extends BaseExpandableListAdapter {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Assumes goodsInfo is non-null; the list view only asks for children that
            // getChildrenCount reported.
            return orderList.get(groupPosition).getGoodsInfo().get(childPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null goodsInfo counts as zero children, so such an order shows only its group row.
            return orderList.get(groupPosition).getGoodsInfo() == null ? 0 : orderList.get(groupPosition).getGoodsInfo().size();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view;
            ChildHolder childholder;
            // A recycled row brings its ChildHolder in the tag; a new row has its views looked up
            // once and stored there.
            if (convertView != null) {
                view = convertView;
                childholder = (ChildHolder) view.getTag();
            } else {
                view = View.inflate(mActivity, R.layout.fragment_newest_order_item_child, null);
                childholder = new ChildHolder();
                childholder.tv_newest_order_detail_name = (TextView) view.findViewById(R.id.tv_newest_order_detail_name);
                childholder.tv_newest_order_detail_count = (TextView) view.findViewById(R.id.tv_newest_order_detail_count);
                childholder.tv_newest_order_detail_price = (TextView) view.findViewById(R.id.tv_newest_order_detail_price);
                childholder.ll_newest_order_msg = (LinearLayout) view.findViewById(R.id.ll_newest_order_msg);
                childholder.tv_newest_order_box_fee = (TextView) view.findViewById(R.id.tv_newest_order_box_fee);
                childholder.tv_newest_order_total_money = (TextView) view.findViewById(R.id.tv_newest_order_total_money);
                view.setTag(childholder);
            }
            // Children exist only for a non-null goodsInfo, as getChildrenCount counts none otherwise.
            List<QueryTakeOutOrderBean.DataBean.OrdersBean.GoodsInfoBean> goodsInfoBeen = orderList.get(groupPosition).getGoodsInfo();
            childholder.tv_newest_order_detail_name.setText("" + goodsInfoBeen.get(childPosition).getGoodsName());
            childholder.tv_newest_order_detail_count.setText("x" + goodsInfoBeen.get(childPosition).getGoodsNum());
            childholder.tv_newest_order_detail_price.setText("￥" + goodsInfoBeen.get(childPosition).getPrice());
            // Box fee and total come from the order, not the item, so every child of a group gets
            // the same two values.
            childholder.tv_newest_order_box_fee.setText("￥" + orderList.get(groupPosition).getExtraMoney());
            childholder.tv_newest_order_total_money.setText("￥" + orderList.get(groupPosition).getActrualMoney());
            // The block shows only under the last child: for an order of 3 goods, children 0 and 1
            // hide it and child 2 shows it, so it appears once per expanded order.
            childholder.ll_newest_order_msg.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
            return view;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return orderList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return orderList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return (long) groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view;
            GroupHolder groupholder;
            // Same holder reuse as getChildView, keyed on the group row's tag.
            if (convertView != null) {
                view = convertView;
                groupholder = (GroupHolder) view.getTag();
            } else {
                view = View.inflate(mActivity, R.layout.fragment_newest_order_item, null);
                groupholder = new GroupHolder();
                groupholder.tv_newest_order_num = (TextView) view.findViewById(R.id.tv_newest_order_num);
                groupholder.tv_newest_order_time = (TextView) view.findViewById(R.id.tv_newest_order_time);
                groupholder.tv_newest_order_name = (TextView) view.findViewById(R.id.tv_newest_order_name);
                groupholder.tv_newest_order_phone = (TextView) view.findViewById(R.id.tv_newest_order_phone);
                groupholder.tv_newest_order_address = (TextView) view.findViewById(R.id.tv_newest_order_address);
                groupholder.tv_newest_order_icon_open = (TextView) view.findViewById(R.id.tv_newest_order_icon_open);
                groupholder.tv_newest_order_icon_close = (TextView) view.findViewById(R.id.tv_newest_order_icon_close);
                groupholder.btn_newest_order_cancel = (Button) view.findViewById(R.id.btn_newest_order_cancel);
                groupholder.btn_newest_order_ok = (Button) view.findViewById(R.id.btn_newest_order_ok);
                view.setTag(groupholder);
            }
            // Numbers groups from 1: the first order shows 1 and the fifth shows 5. The number
            // follows the list position, so it changes after a removal.
            groupholder.tv_newest_order_num.setText("" + (groupPosition + 1));
            // orderTime is turned into a string and formatted by DateUtils.getTimeByLength with
            // the pattern year-month-day hour:minute.
            groupholder.tv_newest_order_time.setText(DateUtils.getTimeByLength("" + orderList.get(groupPosition).getOrderTime(), "yyyy-MM-dd HH:mm"));
            groupholder.tv_newest_order_name.setText(orderList.get(groupPosition).getUserName());
            groupholder.tv_newest_order_phone.setText(orderList.get(groupPosition).getUserPhone());
            groupholder.tv_newest_order_address.setText(orderList.get(groupPosition).getAddress());
            // Expanded groups show the close icon, collapsed ones the open icon.
            if (isExpanded) {
                groupholder.tv_newest_order_icon_close.setVisibility(View.VISIBLE);
                groupholder.tv_newest_order_icon_open.setVisibility(View.GONE);
            } else {
                groupholder.tv_newest_order_icon_close.setVisibility(View.GONE);
                groupholder.tv_newest_order_icon_open.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind so a recycled row reports the group it now
            // shows, not the one it was first built for.
            groupholder.btn_newest_order_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no handler set the click does nothing.
                    if (recylerViewItemOnClick != null)
                        recylerViewItemOnClick.onCancelClick(groupPosition);
                }
            });
            groupholder.btn_newest_order_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recylerViewItemOnClick != null)
                        recylerViewItemOnClick.onConfirmClick(groupPosition);
                }
            });
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows cannot be selected; only the group buttons act.
            return false;
        }

        /**
         * Set by initData right after the adapter is created; clicks before that fall through the
         * null checks.
         */
        public RecylerViewItemOnClick recylerViewItemOnClick;

        public void setRecylerViewItemOnClickListener(RecylerViewItemOnClick recylerViewItemOnClickListener) {
            this.recylerViewItemOnClick = recylerViewItemOnClickListener;
        }
    }

    /**
     * Caches a child row's views in its tag so rebinding skips the findViewById lookups.
     */
    static class ChildHolder {
        TextView tv_newest_order_detail_name;
        TextView tv_newest_order_detail_count;
        TextView tv_newest_order_detail_price;
        TextView tv_newest_order_box_fee;
        TextView tv_newest_order_total_money;
        LinearLayout ll_newest_order_msg;
    }

    /**
     * Caches a group row's views, including both buttons, for the same reuse in getGroupView.
     */
    static class GroupHolder {
        TextView tv_newest_order_num;
        TextView tv_newest_order_time;
        TextView tv_newest_order_name;
        TextView tv_newest_order_phone;
        TextView tv_newest_order_address;
        TextView tv_newest_order_icon_close;
        TextView tv_newest_order_icon_open;
        Button btn_newest_order_cancel;
        Button btn_newest_order_ok;
    }

    /**
     * Carries a button press from a group row to the fragment with the group position; initData
     * implements it by calling cancelOrder or confirmOrder.
     */
    public interface RecylerViewItemOnClick {
        void onCancelClick(int position);

        void onConfirmClick(int position);
    }
}
