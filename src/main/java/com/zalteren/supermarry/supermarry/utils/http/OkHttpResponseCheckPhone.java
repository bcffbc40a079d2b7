/*
 * Public fields for the phone-check reply: status, message and data.
 */
package com.zalteren.supermarry.supermarry.utils.http;

/**
 * 手机号校验响应，data 为短信验证码
 */
public class OkHttpResponseCheckPhone {

    public int status;
    public String message;
    public String data;
}
