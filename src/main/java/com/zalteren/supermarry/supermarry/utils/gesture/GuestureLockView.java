/*
 * Wraps one full-size Drawl in a FrameLayout and passes the callback straight through. A screen
 * uses setParentView to place the gesture grid in any FrameLayout container.
 */
package com.zalteren.supermarry.supermarry.utils.gesture;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 手势密码界面：承载九宫格Drawl，放入页面的容器中显示
 */
public class GuestureLockView extends FrameLayout {

    public GuestureLockView(Context context, Drawl.GestureCallBack callBack) {
        super(context);
        addView(new Drawl(context, callBack), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setParentView(FrameLayout parent) {
        // Adds this view so it fills the parent; Android rejects adding a view that already has a
        // parent.
        parent.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
