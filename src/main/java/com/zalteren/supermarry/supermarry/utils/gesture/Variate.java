package com.zalteren.supermarry.supermarry.utils.gesture;

/**
 * 设置通用类
 */
public class Variate {

    // 临时保存用户输入的密码
    public static String PASSWORD = null;


}
