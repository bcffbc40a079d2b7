/*
 * Dialog with no title bar and a transparent_bg background drawable, whose window height is
 * stretched to MATCH_PARENT and is anchored at the bottom unless a gravity is passed in. All three
 * constructors run the same window setup. The window's attributes object is kept in attr so that
 * subclasses can adjust it before showing content, as the year-month dialog does with its gravity.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.zalteren.supermarry.supermarry.R;

/**
 * 像素透明对话框的构建器 继承默认的对话框实现,
 */
public class TransparentDialog extends Dialog {
    // 背景视图参数
    private LayoutParams attr;

    public LayoutParams getAttr() {
        return attr;
    }

    // 底部栏实现
    public TransparentDialog(Context context) {
        super(context);
        // The title feature has to be requested before any content view is set, so it is done
        // right after super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 获取其背景图资料并修改
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        Window win = getWindow();
        LayoutParams params = win.getAttributes();
        // An alpha of 1 applies no extra window-level fading; only the background drawable affects
        // what shows through.
        params.alpha = 1;
        win.setAttributes(params);
        attr = win.getAttributes();
        if (attr != null) {
            attr.height = LayoutParams.MATCH_PARENT;
            attr.gravity = Gravity.BOTTOM;

        }
    }

    /**
     * Same setup as the Context constructor, taking an Activity instead.
     */
    public TransparentDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        Window win = getWindow();
        LayoutParams params = win.getAttributes();
        params.alpha = 1;
        win.setAttributes(params);
        attr = win.getAttributes();
        if (attr != null) {
            attr.height = LayoutParams.MATCH_PARENT;
            attr.gravity = Gravity.BOTTOM;

        }
    }

    /**
     * alpha runs from 0 (fully transparent window) to 1 (opaque), and gravity takes any Gravity
     * constant in place of the default BOTTOM.
     */
    public TransparentDialog(Context context, float alpha, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        Window win = getWindow();
        LayoutParams params = win.getAttributes();
        params.alpha = alpha;
        win.setAttributes(params);
        attr = win.getAttributes();
        if (attr != null) {
            attr.height = LayoutParams.MATCH_PARENT;
            attr.gravity = gravity;
        }

    }
}
