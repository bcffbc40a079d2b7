/*
 * Holds integer permission-level constants in a nested class; only teacher is defined.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.adapter;

public class CommonString {
    /**
     * 权限等级
     * 1:老师
     */
    public class PermissionCode{
        public static final int TEACHER = 1;
    }
}
