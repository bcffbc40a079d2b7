/*
 * Mutable bean with a no-arg constructor and a setter/getter pair for each of its two String
 * fields, the exception time and the exception text.
 */
package com.zalteren.supermarry.supermarry.model;

/**
 * 异常崩溃日志，CrashExceptionDao 按字段名反射读写，每个字段是表 CrashException 的一列
 */
public class CrashException {
    private String excepitontime;   // 异常时间
    private String exceptioninfo;   // 异常信息

    public CrashException() {
    }

    public String getExcepitontime() {
        return excepitontime;
    }

    public void setExcepitontime(String excepitontime) {
        this.excepitontime = excepitontime;
    }

    public String getExceptioninfo() {
        return exceptioninfo;
    }

    public void setExceptioninfo(String exceptioninfo) {
        this.exceptioninfo = exceptioninfo;
    }
}
