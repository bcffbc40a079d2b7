/*
 * Plain public-field holder of a status code and message text, with no behavior.
 */
package com.zalteren.supermarry.supermarry.login.bean;

/**
 * 注册、找回密码接口的返回
 */
public class RegisterInfo {
    public int status;
    public String message;
}
