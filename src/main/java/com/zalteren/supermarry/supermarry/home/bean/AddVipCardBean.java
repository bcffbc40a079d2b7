/*
 * Read-only holder for the response to adding a member card: a status, a message, and a data
 * object that carries the new card number. There are no setters, only getters.
 */
package com.zalteren.supermarry.supermarry.home.bean;

/**
 * 领取会员卡接口的返回
 */
public class AddVipCardBean {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String card_no; // 会员卡号

        public String getCard_no() {
            return card_no;
        }
    }
}
