/*
 * Holds one saved login: the store account, the stored password string and the login time in
 * milliseconds. It has a no-argument constructor, a full constructor and a getter and setter per
 * field. Unlike the other records it has no numeric id; loginTime is a primitive long, so it
 * defaults to 0.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

/**
 * 登录记录（表 login_record），以门店账号为主键，密码经 TextUtil.convertMD5 变换后保存。
 */
public class LoginRecord {
    private String store;       // 门店账号
    private String password;    // 密码
    private long loginTime;     // 登录时间(毫秒)

    public LoginRecord() {
    }

    public LoginRecord(String store, String password, long loginTime) {
        this.store = store;
        this.password = password;
        this.loginTime = loginTime;
    }

    public String getStore() {
        return this.store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getLoginTime() {
        return this.loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
