/*
 * Shows a dialog with no title. Its content is inflated from a layout the caller passes in.
 * Non-empty text replaces the text of the first TextView found by a depth-first search. The window
 * background is transparent, so only the layout's own drawing shows.
 */
package com.zalteren.supermarry.supermarry.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * 加载中对话框：内容取自传入的布局，text 非空时写到布局里的第一个 TextView 上
 */
public class BaseLoadingDialog extends Dialog {

    public BaseLoadingDialog(Context context, String text, int layoutRes) {
        super(context);
        // Must run before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so the layout params of its root are dropped.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView textView = findTextView(view);
        // 空文字时保留布局自带的提示
        if (textView != null && text != null && text.length() > 0) {
            textView.setText(text);
        }
        setContentView(view);
        // Replaces the default dialog frame with a transparent background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView findTextView(View view) {
        // Pre-order search: the view itself is checked first, then its children in index order, so
        // the first TextView in layout order wins. A Button or EditText is also a TextView and can
        // match.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
