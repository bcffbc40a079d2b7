/*
 * Public-field holder of a status, a message and a list of StoreData entries.
 */
package com.zalteren.supermarry.supermarry.login.bean;

import java.util.List;

/**
 * 查询门店信息接口的返回
 */
public class StoreInfo {
    public int status;
    public String message;
    public List<StoreData> data;
}
