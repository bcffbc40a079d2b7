/*
 * Runs on an IntentService worker thread and does one of two jobs, chosen by the action of the
 * started intent. startActionPushService puts the store id and both receivers in static fields and
 * then starts the service, whose handler initialises PushUtil with that store and registers the
 * receivers. The deprecated startActionPayMonitor instead stores a callback and starts a loop
 * that, every two seconds, posts the saved store and last time to the server, saves the returned
 * orders in the local database and hands them to the callback. The static fields must be set
 * before startService, because the worker reads them later; each new call overwrites them.
 */
package com.zalteren.supermarry.supermarry.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalteren.supermarry.supermarry.service.bean.PayDataBean;
import com.zalteren.supermarry.supermarry.service.interfaces.IPushReceiver;
import com.zalteren.supermarry.supermarry.service.interfaces.IReceiveCallback;
import com.zalteren.supermarry.supermarry.service.interfaces.ITakeOutPushReceiver;
import com.zalteren.supermarry.supermarry.payment.JBackend.JUtils.HttpUtil;
import com.zalteren.supermarry.supermarry.service.utils.OnePayMerchantDBUtils;
import com.zalteren.supermarry.supermarry.service.utils.PushUtil;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码支付获取后台监控地址数据
 */
public class PayMonitorService extends IntentService {
    /**
     * onHandleIntent matches these two actions; an intent with any other action, or with none,
     * does nothing.
     */
    private static final String ACTION_PAYMONITOR = "com.zalteren.supermarry.supermarry.service.action.PAYMONITOR";
    private static final String ACTION_PUSHSERVICE = "com.zalteren.supermarry.supermarry.service.action.pushService";

    /**
     * These are static so the start methods can pass objects that an intent cannot carry; each
     * holds the latest value passed in and is shared by every instance.
     */
    private static IReceiveCallback receiveCallback;

    private static IPushReceiver pushReceiver;
    private static String store;
    private static ITakeOutPushReceiver takeOutPushReceiver;

    /**
     * IntentService needs a constructor with no arguments; the name labels its worker thread.
     */
    public PayMonitorService() {
        super("PayMonitorService");
    }


    /**
     * 启动订单数据监控 Service action (已经废弃)
     *
     * @param context
     */
    @Deprecated
    public static void startActionPayMonitor(Context context, IReceiveCallback mReceiveCallback) {
        Intent intent = new Intent(context, PayMonitorService.class);
        receiveCallback = mReceiveCallback;
        intent.setAction(ACTION_PAYMONITOR);
        context.startService(intent);
    }

    /**
     * 启动推送 Service action
     *
     * @param context
     */
    public static void startActionPushService(Context context, String mStore, IPushReceiver receiver, ITakeOutPushReceiver takeOutReceiver) {
        Intent intent = new Intent(context, PayMonitorService.class);
        // Assigned before startService because handleActionPushService reads these static fields,
        // not the intent.
        pushReceiver = receiver;
        takeOutPushReceiver = takeOutReceiver;
        store = mStore;
        intent.setAction(ACTION_PUSHSERVICE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PAYMONITOR.equals(action)) {
                handleActionPayMonitor();
            } else if (ACTION_PUSHSERVICE.equals(action)) {
                // store is read when the intent is handled, so it holds whatever the latest
                // startActionPushService call set.
                handleActionPushService(store);
            }
        }
    }

    /**
     * 轮询订单数据（废弃）
     */
    @Deprecated
    private void handleActionPayMonitor() {
        // The loop never exits, so this worker thread stays busy and any intent queued behind this
        // one is not handled; an interrupt is only printed and polling carries on.
        while (true) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ArrayList<PayDataBean> queryResult = queryPayData();
            // The callback fires only for a non-empty batch, and only if one was set.
            if (queryResult != null && queryResult.size() > 0 && receiveCallback != null) {
                receiveCallback.received(queryResult);
            }
        }
    }

    /**
     * 处理推送相关
     */
    private void handleActionPushService(String store) {
        // PushUtil is initialised with the store before any receiver is added; after a failed
        // login it has no listener to add them to, so the service ends here.
        if (!PushUtil.getInstance().init(store)) {
            return;
        }
        PushUtil.getInstance().addPushReveiver(pushReceiver);
        PushUtil.getInstance().addTakeoutReceiver(takeOutPushReceiver);
    }


    /**
     * 查询订单（废弃）
     */
    @Deprecated
    private ArrayList<PayDataBean> queryPayData() {
        ArrayList<PayDataBean> queryResult = new ArrayList<>();
        String address = " http://appnew.example/v1/wappay/query_order";
        // time is the current_time the server returned on the last successful poll, so each
        // request asks only for orders since then.
        String store = PreferenceOperator.getContent(getBaseContext(), "store");
        String time = PreferenceOperator.getContent(getBaseContext(), "time");

        // With no saved time, a fixed start time is sent instead.
        if (time == null || TextUtils.isEmpty(time)) {
            time = "2017-06-13 00:00:00";
        }

        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("store", store);
        valueMap.put("start_time", String.valueOf(time));

        String postResult = HttpUtil.post(address, valueMap);


        try {
            JSONObject jsonObject = new JSONObject(postResult);

            int resultCode = jsonObject.getInt("code");
            // Only code 200 is handled; any other code returns the empty list.
            if (200 == resultCode) {
                JSONObject dataObj = jsonObject.getJSONObject("data");

                if (dataObj != null) {
                    // 保存当前时间用户下次读取
                    PreferenceOperator.putContent(getBaseContext(), "time", dataObj.getString("current_time"));

                    // Every order is both written to the local table, where insert skips an order
                    // id already stored, and added to the result, so an order seen again still
                    // reaches the callback.
                    JSONArray orderObj = dataObj.getJSONArray("order_list");

                    if (orderObj != null) {
                        OnePayMerchantDBUtils onePayUtils = new OnePayMerchantDBUtils(getBaseContext());

                        for (int orderIndex = 0; orderIndex < orderObj.length(); orderIndex++) {
                            JSONObject payObj = (JSONObject) orderObj.get(orderIndex);

                            if (payObj != null) {
                                PayDataBean bean = new PayDataBean();
                                bean.setOrderId(payObj.getString("order_id"));
                                bean.setPayType(payObj.getString("pay_type"));
                                // total_amount and pay_time arrive as strings; a non-numeric value
                                // throws NumberFormatException, which the JSONException handler
                                // below does not catch.
                                bean.setTotalAmount(Float.parseFloat(payObj.getString("total_amount")));

                                long payTime = Long.valueOf(payObj.getString("pay_time"));
                                bean.setPayTime(payTime);

                                onePayUtils.insert(bean);

                                queryResult.add(bean);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSON error, the orders parsed before it are still returned.
            e.printStackTrace();
        }

        return queryResult;
    }

}
