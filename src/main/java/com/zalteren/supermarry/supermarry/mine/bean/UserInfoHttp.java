/*
 * Wraps a user-info reply as a status, a message and a UserInfo payload; toString prints all three
 * and relies on UserInfo's own toString for the payload.
 */
package com.zalteren.supermarry.supermarry.mine.bean;

import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;

/**
 * 获取用户信息接口的返回
 */
public class UserInfoHttp {
    public int status;
    public String message;
    public UserInfo data;

    public UserInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserInfoHttp{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
