package com.zalteren.supermarry.supermarry.utils.http;

/**
 * 请求回调，在 OkHttp 的工作线程上调用（改界面需 runOnUiThread）
 */
public interface OkHttpRequestCall {

    /**
     * @param body 响应体原文
     */
    void onRequestSuccess(String body);

    /**
     * @param msg 失败原因，可能为 null
     */
    void onRequestFail(String msg);
}
