/*
 * Shows msg as a short toast by handing context and text straight to TextUtil.toast.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.content.Context;

/**
 * 短提示，任意线程可用
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        TextUtil.toast(context, msg);
    }
}
