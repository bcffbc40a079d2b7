/*
 * Reply holding a status code and a list of entries, each carrying one card-number string; both
 * the list and its entries stay null until they are set through reflection.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import java.util.List;

/**
 * 用户会员卡号列表接口的返回
 */
public class VipCardNoBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String card_no; // 会员卡号

        public String getCard_no() {
            return card_no;
        }
    }
}
