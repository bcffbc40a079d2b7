/*
 * Read-only holder for one member-card list entry: every field is a String with no setter or
 * constructor, so values can arrive only through reflection, and any field never set reads as
 * null.
 */
package com.zalteren.supermarry.supermarry.home.bean;

/**
 * 会员卡管理列表的一项
 */
public class MemberCardManagerBean {
    private String balance;    // 余额
    private String cashback;    // 返现
    private String discount;    // 折扣
    private String image_url;    // 卡面图片

    public String getBalance() {
        return balance;
    }

    public String getCashback() {
        return cashback;
    }

    public String getDiscount() {
        return discount;
    }

    public String getImage_url() {
        return image_url;
    }
}
