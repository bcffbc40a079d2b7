/*
 * Carries one request parameter as a public key and value; OkHttpUtil sends a null value as an
 * empty string.
 */
package com.zalteren.supermarry.supermarry.utils.http;

/**
 * 请求参数（键值对）
 */
public class OkHttpParam {

    public String key;
    public String value;

    public OkHttpParam() {
    }

    public OkHttpParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
