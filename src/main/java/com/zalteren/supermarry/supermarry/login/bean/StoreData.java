package com.zalteren.supermarry.supermarry.login.bean;

/**
 * 登录后缓存的门店（StoreInfo.data 的一项）
 */
public class StoreData {
    public String store_name;   // 门店名称
}
