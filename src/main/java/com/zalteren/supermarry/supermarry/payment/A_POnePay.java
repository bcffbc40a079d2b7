/*
 * Shared client for the payment gateway, which handles barcode sale, QR code, order query, refund,
 * refund query, cancel and close. Each operation fills an ordered key list and a value map from
 * the OrderInfo and the subclass hooks, then posts them as a form body through postInterface. It
 * turns the JSON reply into a Feedback. Subclasses supply the pay type, name, merchant code, auth
 * token and extra parameters, and pay type 1 is the only one whose auth token is ever sent.
 * Replies go through handleResult, which maps the data object through OnePayBean into a
 * ResponseInfo; GetQRCode is the exception and reads only data.qrcode. No state is kept between
 * calls apart from the fixed endpoint addresses.
 */
package com.zalteren.supermarry.supermarry.payment;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalteren.supermarry.supermarry.base.BaseApplication;
import com.zalteren.supermarry.supermarry.model.Feedback;
import com.zalteren.supermarry.supermarry.payment.bean.OnePayResponse;
import com.zalteren.supermarry.supermarry.payment.bean.OrderInfo;
import com.zalteren.supermarry.supermarry.payment.bean.ResponseInfo;
import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *一下支付基类方法
 */

public abstract class A_POnePay extends BasePay {

    /**
     * BaseApplication.IsDegbug picks the debug or the production gateway host once per instance.
     * Every endpoint below is built from it, so the flag is read when the instance is created and
     * not on each call.
     */
    private final String environmentJava = BaseApplication.IsDegbug == true ?"http://dev.payment-gateway.example/":"http://payment-gateway.example/";

    /**
     * 动态码地址
     */
    private final String barcodeUrl = environmentJava+"superpay.web/superpay/pay_code";
    /**
     * 订单查询地址
     */
    private final String queryUrl = environmentJava+"superpay.web/superpay/query_order";
    /**
     * 订单退款地址
     */
    private final String backdealUrl = environmentJava+"superpay.web/superpay/refund_order";
    /**
     * 查询订单退款地址
     */
    private final String backQueryURrl = environmentJava+"superpay.web/superpay/refund_query";
    /**
     * 取消订单地址
     */
    private final String cancelUrl = environmentJava+"superpay.web/superpay/cancel";
    /**
     * 刷卡交易地址
     */
    private final String scannerUrl = environmentJava+"superpay.web/superpay/sweep";
    /**
     * 关闭订单地址
     */
    private final String closeOrderUrl = environmentJava+"superpay.web/superpay/close_order";


    /**
     * 获取商户号
     *
     * @return
     */
    public abstract String getMerchantCode();


    /**
     * 任意参数
     * @return
     */
    protected abstract String getOtherParams();

    /**
     * 支付宝授权标识
     * @return
     */
    protected  abstract String getAuthToken();


    /**
     * 发送post请求
     */
    private static String postInterface(List keylist, Map<String, String> valueMap, String url) {
        // The form body is built by walking keylist in order, so the list, not the map, decides
        // which fields are sent and in what order. Map entries whose key is not listed are left
        // out, and a listed key missing from the map is written as the text null. Values are
        // joined as they are, without URL encoding.
        String orderInfo = "";
        for (int i = 0; i < keylist.size(); i++) {
            // Example: keys [pay_type, orderId] with values 1 and A7 give pay_type=1&orderId=A7.
            // Only the last pair has no trailing &.
            if (i == keylist.size() - 1) {
                orderInfo += keylist.get(i) + "=" + valueMap.get(keylist.get(i));
            } else {
                orderInfo += keylist.get(i) + "=" + valueMap.get(keylist.get(i)) + "&";
            }

        }
        // 参数中可能含有授权标识，只记录地址
        Log.v("dragon", "url地址：" + url);
        URL jdurl;
        try {
            jdurl = new URL(url);
            HttpURLConnection connection =
                    (HttpURLConnection) jdurl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            // Output must be enabled before getOutputStream() is called, or the body cannot be
            // written.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Connecting and reading each time out after 10000 ms. A timeout lands in the outer
            // catch and yields an empty string.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            // A failed body write is only logged, and the method still goes on to read the
            // response code.
            try {
                OutputStream os = connection.getOutputStream();
                // getBytes() encodes the body with the platform default charset.
                byte[] outData = orderInfo.getBytes();
                os.write(outData);
                os.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            //响应报文。
            int resultCode = connection.getResponseCode();
            // Only HTTP 200 has its body read. Any other status returns an empty string, which
            // every caller treats as no reply.
            if (HttpURLConnection.HTTP_OK == resultCode) {
                StringBuffer sb = new StringBuffer();
                String readLine = new String();
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                while ((readLine = responseReader.readLine()) != null) {
                    // Each line gets a trailing newline, so the returned text ends with a newline.
                    sb.append(readLine).append("\n");
                }
                responseReader.close();
                connection.disconnect();
                Log.i("8888", sb.toString());
                return sb.toString();
            }
            connection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached on a non-200 status or on any exception, so callers cannot tell a
        // network failure from an empty reply.
        return "";
    }


    /**
     * 查询退款接口
     *
     * @param orderInfo //订单信息
     * @return
     */
    @Override
    public Feedback<ResponseInfo> QueryRefund(OrderInfo orderInfo) {

        // Refund status query. The order of keys added below is the order of fields in the form
        // body.
        List<String> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        list.add("cashier");
        list.add("pay_type");
        list.add("orderId");
        list.add("transaction_id");
        list.add("merchant_code");
        list.add("refund_orderId");
        list.add("terminal_code");
        list.add("otherParams");
        // cashier, merchant_code and terminal_code all carry getMerchantCode(). orderId comes from
        // out_trade_no, transaction_id from order_sn, and refund_orderId from cancel_no.
        map.put("cashier", getMerchantCode());
        map.put("pay_type", String.valueOf(getPayType()));
        map.put("orderId", orderInfo.getOut_trade_no()); // 订单号
        map.put("transaction_id", orderInfo.getOrder_sn()); // 流水号
        map.put("merchant_code", getMerchantCode()); // 商户号
        map.put("refund_orderId", orderInfo.getCancel_no()); // 订单号 退款单号
        map.put("terminal_code", getMerchantCode()); // 终端号
        // Every request here shares this otherParams rule. When getOtherParams() is empty by
        // TextUtil.isEmptry, pay type 1 sends getAuthToken() and every other type sends an empty
        // string; otherwise the subclass value is sent.
        if (TextUtil.isEmptry(getOtherParams())) {
            map.put("otherParams", "");
            if (getPayType()==1){
                map.put("otherParams",getAuthToken());
            }
        }else {
            map.put("otherParams",getOtherParams());
        }
        // The reply is parsed in non-pay mode, where a 200 or 100211 reply with data gives code 1
        // and status 0. Success here therefore shows in code, not in status.
        String result = postInterface(list, map, backQueryURrl);
        Feedback<ResponseInfo> feedback = handleResult(result);
        return feedback;
    }




    /**
     * 退款
     *
     * @param orderInfo
     * @return
     */
    @Override
    public Feedback<ResponseInfo> GetRefund(OrderInfo orderInfo) {

        // Refund request. It is the only call here that sends both the order amount and a refund
        // amount.
        List<String> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();

        list.add("cashier");
        list.add("orderId");
        list.add("merchant_code");
        list.add("terminal_code");
        list.add("transaction_id");
        list.add("refund_orderId");
        list.add("total_amount");
        list.add("pay_style");
        list.add("refund_amount");
        list.add("pay_type");
        list.add("otherParams");

        map.put("cashier", getMerchantCode());
        //商户订单号
        map.put("orderId", orderInfo.getOut_trade_no());
        map.put("merchant_code", getMerchantCode());     // 商户号

        map.put("terminal_code", getMerchantCode());        // 终端号
        // transaction_id carries out_trade_no here, not order_sn as in QueryRefund. total_amount
        // is the order money converted by SysCtlUtil.convertToPenny.
        if(orderInfo.getPayStyle()==0){
            map.put("transaction_id", orderInfo.getOut_trade_no()); // 流水号
            map.put("total_amount", SysCtlUtil.convertToPenny(orderInfo.getMoney()));
        }
        else {
            // 流水号
            map.put("transaction_id", orderInfo.getOut_trade_no());
            map.put("total_amount", SysCtlUtil.convertToPenny(orderInfo.getMoney()));
        }
        // The gateway pay_style is the local payStyle plus one, so 0 is sent as 1. refund_amount
        // parses the refund amount text as a double, multiplies it by 100 and rounds, so "12.34"
        // gives 1234. Text that is not a number throws NumberFormatException out of this method
        // before any request is sent.
        map.put("pay_style", String.valueOf(orderInfo.getPayStyle() + 1));
        //  退款订单号
        map.put("refund_orderId", orderInfo.getCancel_no());
        // 退款金额，单位分
        map.put("refund_amount", String.valueOf((int) Math.round(Double.valueOf(orderInfo.getRefund_amount()) * 100)));
        //支付方式
        map.put("pay_type", String.valueOf(getPayType()));
        //任意参数
        if (TextUtil.isEmptry(getOtherParams())) {
            map.put("otherParams", "");
            if (getPayType()==1){
                map.put("otherParams",getAuthToken());
            }
        }else {
            map.put("otherParams",getOtherParams());
        }
        // The body is posted to the refund endpoint and parsed in non-pay mode, so a successful
        // refund reports code 1 with status 0.
        String result = postInterface(list, map, backdealUrl);
        Feedback<ResponseInfo> feedback = handleResult(result);
        return feedback;
    }


    /**
     * 关闭订单
     *
     * @param orderInfo
     * @return
     */

    @Override
    public Feedback<ResponseInfo> CloseOrder(OrderInfo orderInfo) {

        // Close request. It sends the same identity fields as the other calls plus pay_style, and
        // no amount.
        List<String> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        list.add("cashier");
        list.add("pay_type");
        list.add("orderId");
        list.add("merchant_code");
        list.add("terminal_code");
        list.add("pay_style");
        list.add("otherParams");

        map.put("cashier", getMerchantCode());
        map.put("pay_type", String.valueOf(getPayType()));
        map.put("orderId", orderInfo.getOut_trade_no());
        map.put("merchant_code", getMerchantCode());     // 商户号
        map.put("terminal_code", getMerchantCode());        // 终端号

        // pay_style is payStyle + 1, as in GetRefund and CancelOrder.
        map.put("pay_style", String.valueOf(orderInfo.getPayStyle() + 1));
        if (TextUtil.isEmptry(getOtherParams())) {
            map.put("otherParams", "");
            if (getPayType()==1){
                map.put("otherParams",getAuthToken());
            }
        }else {
            map.put("otherParams",getOtherParams());
        }
        // An empty reply leaves handleResult's defaults: code 0, status 0 and the no-reply
        // message.
        String result = postInterface(list, map, closeOrderUrl);

        new OnePayResponse();
        Feedback<ResponseInfo> feedback = handleResult(result);
        return feedback;
    }


    /**
     * 取消订单
     *
     * @param orderInfo
     * @return
     */
    @Override
    public Feedback<ResponseInfo> CancelOrder(OrderInfo orderInfo) {

        // Cancel request. cancel_orderId comes from cancel_no, the same field GetRefund sends as
        // refund_orderId.
        List<String> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        list.add("cashier");
        list.add("pay_type");
        list.add("orderId");
        list.add("merchant_code");
        list.add("terminal_code");
        list.add("cancel_orderId");
        list.add("pay_style");
        list.add("otherParams");

        map.put("cashier", getMerchantCode());
        map.put("pay_type", String.valueOf(getPayType()));
        map.put("orderId", orderInfo.getOut_trade_no());
        map.put("merchant_code", getMerchantCode());   // 商户号
        // product is not in the key list, so postInterface leaves this entry out of the body.
        map.put("product", getMerchantCode());            //商品描述
        map.put("cancel_orderId", orderInfo.getCancel_no());
        map.put("terminal_code", getMerchantCode());        // 终端号
        map.put("pay_style", String.valueOf(orderInfo.getPayStyle() + 1));
        if (TextUtil.isEmptry(getOtherParams())) {
            map.put("otherParams", "");
            if (getPayType()==1){
                map.put("otherParams",getAuthToken());
            }
        }else {
            map.put("otherParams",getOtherParams());
        }
        String result = postInterface(list, map, cancelUrl);

        new OnePayResponse();
        Feedback<ResponseInfo> feedback = handleResult(result);
        return feedback;
    }


    /**
     * 查询订单
     *
     * @param orderInfo
     * @return
     */
    @Override
    public Feedback<ResponseInfo> QueryOrder(OrderInfo orderInfo) {

        // Order status query. The reply is parsed in pay mode, so status 1 in the JSON becomes the
        // success flag.
        List<String> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        list.add("cashier");
        list.add("pay_type");
        list.add("orderId");
        list.add("merchant_code");
        list.add("product");
        list.add("terminal_code");
        list.add("pay_style");
        list.add("otherParams");
        list.add("terminal_code");

        map.put("cashier", getMerchantCode());
        map.put("pay_type", String.valueOf(getPayType()));
        map.put("orderId", orderInfo.getOut_trade_no());
        map.put("merchant_code", getMerchantCode());      // 商户号
        map.put("product", getMerchantCode());            //商品描述
        // terminal_code here comes from the store_id shared preference, not from getMerchantCode()
        // as in the refund, cancel and close calls.
        map.put("terminal_code", TextUtil.getSharedPreferencesString("store_id"));    // 终端号
        //支付方式
        map.put("pay_style", String.valueOf(orderInfo.getPayStyle() + 1));

        if (TextUtil.isEmptry(getOtherParams())) {
            map.put("otherParams", "");
            if (getPayType()==1){
                map.put("otherParams",getAuthToken());
            }
        }else {
            map.put("otherParams",getOtherParams());
        }

        String result = postInterface(list, map, queryUrl);

        // In pay mode, a 200 or 100211 reply with data sets code and status to 1 only when the
        // JSON status is 1. Otherwise both stay 0, while the parsed data is still attached.
        Feedback<ResponseInfo> feedback = handleResult(result,true);
        // handleResult sets a ResponseInfo as data on every path, so this call always has an
        // object to write to. The local order amount replaces the parsed total_money.
        feedback.getData().setMoney(orderInfo.getMoney());
        return feedback;
    }


    /**
     * 刷卡交易
     *
     * @param orderInfo
     * @return
     */
    @Override
    public Feedback<ResponseInfo> GetBarPay(OrderInfo orderInfo) {

        // Barcode sale. The body carries the order amount converted by convertToPenny, the payment
        // code from OrderInfo and the attach-info JSON.
        List<String> list = new ArrayList<>();
        Map<String,String> map = new HashMap<>();

        list.add("cashier");
        list.add("terminal_code");
        list.add("pay_type");
        list.add("orderId");
        list.add("merchant_code");
        list.add("product");
        list.add("pay_style");
        list.add("total_money");
        list.add("auth_code");
        list.add("pay_attach_info");
        list.add("otherParams");

        // cashier is fixed at "0", and pay_style is fixed at "2" for this sale, where GetQRCode
        // sends "1".
        map.put("cashier", "0");
        map.put("terminal_code", TextUtil.getSharedPreferencesString("store_id"));
        map.put("pay_type", String.valueOf(getPayType()));
        map.put("orderId", orderInfo.getOut_trade_no());
        map.put("merchant_code", getMerchantCode());
        map.put("product",TextUtil.getSharedPreferencesString("store_name"));    //商品描述
        //支付方式
        map.put("pay_style", "2");
        map.put("total_money", SysCtlUtil.convertToPenny(orderInfo.getMoney()));
        // auth_code is passed on unchanged from OrderInfo.getAuthCode().
        map.put("auth_code", orderInfo.getAuthCode());
        map.put("pay_attach_info", getPayAttachInfo());

        if (TextUtil.isEmptry(getOtherParams())) {
            map.put("otherParams", "");
            if (getPayType()==1){
                map.put("otherParams",getAuthToken());
            }
        }else {
            map.put("otherParams",getOtherParams());
        }

        String result = postInterface(list, map, scannerUrl);   //连接刷卡地址
        // The reply is parsed in non-pay mode, so a success gives code 1 and status 0, unlike
        // QueryOrder, and success shows in code.
        Feedback<ResponseInfo> feedback = handleResult(result);
        // The local amount overwrites the parsed total_money, as in QueryOrder.
        feedback.getData().setMoney(orderInfo.getMoney());
        Log.i("barcode",orderInfo.getMoney()+" $ "+feedback.getData().getMoney());
        return feedback;
    }

    /**
     * 获取二维码
     *
     * @param orderInfo
     * @return
     */
    @Override
    public Feedback<String> GetQRCode(OrderInfo orderInfo) {

        // QR code request. It sends the same fields as the barcode sale minus auth_code, with
        // pay_style "1". The reply is parsed here rather than through handleResult, and only
        // data.qrcode is read.
        List<String> list = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        list.add("pay_type");
        list.add("orderId");
        list.add("merchant_code");
        list.add("product");
        list.add("total_money");
        list.add("pay_style");
        list.add("pay_attach_info");
        list.add("cashier");
        list.add("terminal_code");
        list.add("otherParams");

        map.put("cashier", "0");
        map.put("terminal_code", TextUtil.getSharedPreferencesString("store_id"));
        map.put("pay_type", String.valueOf(getPayType())); // 支付方式

        map.put("orderId", orderInfo.getOut_trade_no());// 订单号
        map.put("product",TextUtil.getSharedPreferencesString("store_name"));              // 商品名称

        map.put("merchant_code", getMerchantCode());                               // 商户号
        map.put("total_money", SysCtlUtil.convertToPenny(orderInfo.getMoney()));   // 交易金额注意单位分
        map.put("pay_style", "1");     // 支付活动
        map.put("pay_attach_info", getPayAttachInfo());

        if (TextUtil.isEmptry(getOtherParams())) {
            map.put("otherParams", "");
            if (getPayType()==1){
                map.put("otherParams",getAuthToken());
            }
        }else {
            map.put("otherParams",getOtherParams());
        }

        String result = postInterface(list, map, barcodeUrl);    //动态码地址

        // These are the defaults for a missing reply: status 0 with code 1. Success here therefore
        // shows in status, not in code.
        Feedback<String> fb = new Feedback<String>();
        fb.setStatus(0);
        fb.setCode(1);
        fb.setMessage("未获取到服务器返回信息");
        try {
            // An empty string from postInterface, which comes back on no reply, a non-200 status
            // or an exception, skips parsing and returns the defaults.
            if (!TextUtils.isEmpty(result) && result != "") {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code"); //返回状态码 200 为成功
                // Success needs JSON code 200 and a non-empty data.qrcode. A missing data or
                // qrcode key throws JSONException, caught below, which leaves status at 0.
                if (code == HttpURLConnection.HTTP_OK) {//请求成功

                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String qrcode = jsonObject1.getString("qrcode");
                    if (!TextUtils.isEmpty(qrcode) && qrcode != "") {
                        fb.setStatus(1);   //相应数据正确
                        fb.setCode(1);
                        fb.setData(qrcode); //获取到的二维码数据
                    }
                }
                // The server message replaces the default for every parsed code, success or not.
                // If message is missing, the JSONException is caught after any qrcode has already
                // been stored.
                String message = jsonObject.getString("message");
                if (!TextUtils.isEmpty(message) && message != "") {
                    fb.setMessage(message);//设置返回信息
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fb;

    }

    /**
     * 解析接口
     *
     * @param jsonStr
     * @return
     */
    private Feedback<ResponseInfo> handleResult(String jsonStr) {
        // Non-pay mode, used by every ResponseInfo request here except QueryOrder.
        return handleResult(jsonStr,false);
    }

    /**
     * 解析接口
     *
     * @param jsonStr
     * @param ispay   判断是否供支付用
     * @return
     */
    private Feedback<ResponseInfo> handleResult(String jsonStr,boolean ispay) {

        // These defaults cover an empty or unparsable reply: an empty OnePayResponse as data, code
        // 0, status 0 and a no-reply message.
        Feedback<ResponseInfo> feedback = new Feedback<ResponseInfo>();
        ResponseInfo responseInfo = new OnePayResponse();
        feedback.setData(responseInfo);
        feedback.setCode(0);
        feedback.setStatus(0);
        feedback.setMessage("未获取到服务器返回信息");
        //解析数据
        try {
            if (!TextUtils.isEmpty(jsonStr) && jsonStr != "") {

                JSONObject jsonObject = new JSONObject(jsonStr);
                int code = jsonObject.getInt("code");       //返回状态码 200 为成功
                // 100211 is handled exactly like 200. Any other code goes to the else branch.
                if (HttpURLConnection.HTTP_OK == code ||code==100211) {
                    String message = jsonObject.getString("message");
                    if (!TextUtils.isEmpty(message)) {
                        //如果服务器返回信息，设置返回信息。

                        feedback.setMessage(message);
                    }

                    //获取code=200时，的data数据
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    String dataStr = dataJson.toString();
                    if (!TextUtils.isEmpty(dataStr) && dataStr != "") {
                        //获取data中的数据，解析data数据
                        Gson gson = new Gson();
                        // Gson fills OnePayBean by field name, so the data keys must match
                        // bank_type, terminal_code, total_money, actual_money, third_user,
                        // transationTime, orderId, transactionId and transactionId1. Unknown keys
                        // are ignored, and absent ones stay null.
                        OnePayBean jsonBean = gson.fromJson(dataStr, new TypeToken<OnePayBean>() {
                        }.getType());
                        // The parsed bean replaces the default data, and the pay name is then
                        // always set from the subclass getPayName().
                        responseInfo = jsonBean.toResponseInfo();
                        //设置返回泛型
                        responseInfo.setPay_type_describe(getPayName());
                        feedback.setData(responseInfo);
                        // In pay mode, code and status become 1 only when the JSON status is 1,
                        // and a missing status key throws JSONException, leaving both at 0. In
                        // non-pay mode, any parsed data gives code 1 with status 0.
                        if (ispay){
                            /*下单请求*/
                            if (jsonObject.getInt("status")==1){
                                //支付成功
                                feedback.setCode(1);
                                feedback.setStatus(1);//设置交易成功
                            }
                        }else {
                            /*直接请求*/
                            feedback.setCode(1);
                            feedback.setStatus(0);
                        }
                    }
                } else {
                    // Error replies copy code, status and message from the JSON in that order. A
                    // missing key throws and stops the copy, so code may be set while status and
                    // message keep their defaults.
                    feedback.setCode(jsonObject.getInt("code"));
                    feedback.setStatus(jsonObject.getInt("status"));
                    feedback.setMessage(jsonObject.getString("message"));
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged. The feedback is returned with whatever fields were set
            // before the failure.
            e.printStackTrace();
        }
        Log.v("java", "解析过后的数据——status，message，code：" + feedback.getStatus() + " " + feedback.getMessage() + feedback.getCode());
        return feedback;
    }


    /**
     * 获取payAttachInfo
     *
     * @return
     */
    public String getPayAttachInfo() {

        // Builds the pay_attach_info JSON, with storeNo from the store_id preference and cashier
        // and terminalCode as empty strings. Gson serializes it under those field names.
        PayAttachInfo payAttachinfo = new PayAttachInfo();
        payAttachinfo.setStoreNo(TextUtil.getSharedPreferencesString("store_id"));
        payAttachinfo.setCashier("");
        payAttachinfo.setTerminalCode("");
        Gson gson = new Gson();
        String result = gson.toJson(payAttachinfo);
        return result;
    }


    /**
     * 附结果类
     *
     */
    class PayAttachInfo {
        /**
         * 终端号
         */
        private String terminalCode;
        /**
         * 店编号
         */
        private String storeNo;
        /**
         * 收银账号
         */
        private String cashier;

        public String getStoreNo() {
            return storeNo;
        }

        public void setStoreNo(String storeNo) {
            this.storeNo = storeNo;
        }

        public String getCashier() {
            return cashier;
        }

        public void setCashier(String cashier) {
            this.cashier = cashier;
        }

        public String getTerminalCode() {
            return terminalCode;
        }

        public void setTerminalCode(String terminalCode) {
            this.terminalCode = terminalCode;
        }
    }

    /**
     * 支付结果封装类
     *
     */

    class OnePayBean {

        /**
         * These field names double as the JSON keys Gson reads from the reply's data object, so
         * renaming a field changes which key it reads.
         */
        private String bank_type; //支付方式
        private String terminal_code;  //终端号
        private String total_money;   //交易金额
        private String actual_money;   //交易金额
        private String third_user;     //第三方账号(直接返回)
        private String transationTime;  //支付时间
        private String orderId;         //交易订单号
        private String transactionId;    //在通道的订单号
        private String transactionId1;   //在第三方交易的订单号


        /**
         * The accessors use transaction_id1-style names, but Gson ignores them and reads the field
         * transactionId1 directly.
         */
        public void setTransaction_id1(String transaction_id1) {
            this.transactionId1 = transaction_id1;
        }

        public String getTransaction_id1() {
            return transactionId1;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getTransaction_id() {
            return transactionId;
        }

        public void setTransaction_id(String transaction_id) {
            this.transactionId = transaction_id;
        }

        public String getBank_type() {
            return bank_type;
        }

        public void setBank_type(String bank_type) {
            this.bank_type = bank_type;
        }

        public String getTerminal_code() {
            return terminal_code;
        }

        public void setTerminal_code(String terminal_code) {
            this.terminal_code = terminal_code;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getThird_user() {
            return third_user;
        }

        public void setThird_user(String third_user) {
            this.third_user = third_user;
        }

        public String getTransationTime() {
            return transationTime;
        }

        public void setTransationTime(String transationTime) {
            this.transationTime = transationTime;
        }


        /**
         * Copies orderId to out_trade_no, transactionId to order_sn, transactionId1 to
         * transactionId, total_money to money, third_user to account and transationTime to
         * payTime. bank_type, terminal_code and actual_money are not carried over.
         */
        public ResponseInfo toResponseInfo() {
            ResponseInfo response = new OnePayResponse();
            response.setOut_trade_no(orderId);
            response.setOrder_sn(transactionId);
            response.setTransactionId(transactionId1);
            response.setMoney(total_money);
            response.setAccount(third_user);
            response.setPayTime(transationTime);
            return response;
        }

        public String getActual_money() {
            return actual_money;
        }

        public void setActual_money(String actual_money) {
            this.actual_money = actual_money;
        }
    }
}
