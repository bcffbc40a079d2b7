package com.zalteren.supermarry.supermarry.home.bean;

/**
 * 商品
 */
public class CommodityBean {
}
