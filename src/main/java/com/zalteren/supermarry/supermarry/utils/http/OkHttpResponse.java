/*
 * Public fields for the code, status and message shared by response bodies; toString prints all
 * three, with message quoted.
 */
package com.zalteren.supermarry.supermarry.utils.http;

/**
 * 通用响应头部：code / status / message
 */
public class OkHttpResponse {

    public int code;
    public int status;
    public String message;

    @Override
    public String toString() {
        return "OkHttpResponse{" +
                "code=" + code +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
