/*
 * Links one membership card number to one user id, with a nullable Long id, a no-argument
 * constructor, a full constructor and a getter and setter per field. Nothing here checks the
 * values, so null or repeated card numbers pass through unchanged.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

/**
 * 用户已有的会员卡号
 */
public class VipCardNoInfo {
    private Long id;            // 表id(自增)
    private String card_no;     // 会员卡号
    private String user_id;     // 用户ID

    public VipCardNoInfo() {
    }

    public VipCardNoInfo(Long id, String card_no, String user_id) {
        this.id = id;
        this.card_no = card_no;
        this.user_id = user_id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCard_no() {
        return this.card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
