/*
 * Generic reply envelope whose data type T is fixed by the caller. Every field has a getter and
 * setter, and the no-arg constructor leaves code and status at 0 and message and data null.
 * toString prints all four, using data's own toString.
 */
package com.zalteren.supermarry.supermarry.model;

/**
 * 接口返回的通用外壳：status、code、message 和数据 data（Gson 按字段名解析）。
 */
public class Feedback<T> {
    private int code;
    private int status;
    private String message;
    private T data;

    public Feedback() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Feedback{" +
                "code=" + code +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
