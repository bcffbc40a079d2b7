/*
 * Calls the backend over HTTP through HttpUtil's map-based post. posLogin runs in the background
 * and saves the returned store data. uploadTransaction is synchronous and turns the reply into a
 * boolean. Both treat an empty reply as failure, because HttpUtil returns "" on a non-200 status
 * or any exception.
 */
package com.zalteren.supermarry.supermarry.payment.JBackend;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalteren.supermarry.supermarry.payment.JBackend.JUtils.HttpUtil;
import com.zalteren.supermarry.supermarry.payment.JBackend.jbean.JFeedback;
import com.zalteren.supermarry.supermarry.payment.JBackend.jbean.JPostRecordBeanV2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后端方法集合
 */

public class JBackendMethods {

    /**
     * pos登录
     */
    public static void posLogin(final String deviceSn){
        // The lock on deviceSn is held only while the thread is created and started. The request
        // itself runs after the lock is released.
        synchronized (deviceSn){
            // posLogin returns at once. The store data shows up only once this thread saves it,
            // and nothing tells the caller when that happens or whether it failed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();

                    map.put("device_sn",deviceSn);
                    String result = HttpUtil.post(JBackendConstant.POSLOGINURL, map);
                    Log.v("javalogin","posLogin: "+result);
                    // An empty result means HttpUtil failed, so parsing is skipped and nothing is
                    // saved.
                    if (!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();

                        // The anonymous TypeToken subclass keeps the generic type
                        // JFeedback<JStoreInfo>, so Gson builds a JStoreInfo for the data field
                        // rather than a generic map.
                        JFeedback<JStoreInfo> storeInfo =
                                gson.fromJson(result, new TypeToken<JFeedback<JStoreInfo>>() {
                                }.getType());

                        // Saves only when the reply had both an envelope and a data object.
                        if (storeInfo != null && storeInfo.getData() != null) {
                            storeInfo.getData().save();
                        }
                    }
                }
            }).start();

        }



    }

    /**
     * 上传交易记录，成功返回true
     */
    public static boolean uploadTransaction(final JPostRecordBeanV2 jPostRecordBeanV2){
        // Runs the network call on the calling thread, and Android throws
        // NetworkOnMainThreadException on the UI thread, so call this from a worker thread.
        boolean isSuccess = false;
        Gson gson = new Gson();
        String json = gson.toJson(jPostRecordBeanV2);
        Map<String, String> valueMap =  new HashMap<>();
        // The whole bean goes to the server as one form field named "json".
        valueMap.put("json",json);
        String result = HttpUtil.post(JBackendConstant.ADDTRANSACTIONRECORDS, valueMap);
        // An empty reply skips parsing and returns false.
        if (!"".equals(result)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                int status = jsonObject.getInt("status");
                // Success needs both values. For example, code 200 with status 0 returns false and
                // logs the message. A missing "code", "status" or "message" key throws
                // JSONException, which is caught, and the method also returns false.
                if (code == 200 && status == 1){
                    isSuccess = true;
                }else {
                    String message = jsonObject.getString("message");
                    Log.v("java后端返回",message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }

    public interface checkUpdateCallBack{
        void callBack(String result);
    }
}
