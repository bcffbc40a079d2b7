/*
 * Holder of status, code and message, with public fields plus getters; the class applies no
 * success test itself, so callers compare status and code.
 */
package com.zalteren.supermarry.supermarry.mine.bean;

/**
 * 接口返回的基本结果：status 1 且 code 200 为成功
 */
public class BaseResult {
    public int status;
    public int code;
    public String message;

    public BaseResult() {
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
