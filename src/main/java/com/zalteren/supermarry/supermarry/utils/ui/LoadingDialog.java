/*
 * Builds a title-less dialog on a transparent window whose only content is a spinning ProgressBar;
 * touching outside does not dismiss it.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中提示框：一个转圈的进度条，show()后显示，cancel()关闭
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or the window refuses it
        // with an error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
