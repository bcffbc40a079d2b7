/*
 * Shows a clear icon in an EditText's right compound-drawable slot while the field has focus,
 * holds text and isShow is true. A tap that ends over the icon empties the text. Focus and text
 * callbacks recompute visibility through setClearIconVisible, which leaves the left, top and
 * bottom drawables in place. setAnimator is a separate helper that shakes any view.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 带清除图标的输入框：获得焦点且有内容时右侧显示清除图标，点击清空
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    /**
     * Last focus state seen in onFocusChanged; onTextChanged relies on it and does not query focus
     * itself.
     */
    private boolean hasFoucs;
    // false时不显示清除图标
    private boolean isShow = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 布局里设置的右侧图标优先，没有则用系统的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses the drawable's own bounds, so the fallback icon needs them
            // set. At 1.2 times the text size, 40px text gives a 48px square.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // The icon starts hidden, even one set in the layout, until focus and text both appear.
        setClearIconVisible(false);
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        setClearIconVisible(hasFoucs && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the slot means a tap only clears while the icon is actually showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit zone is the icon's width just inside the right padding. For example, width
            // 500, right padding 10 and a 48px icon give x between 442 and 490.
            if (event.getX() > right - mClearDrawable.getBounds().width() && event.getX() < right) {
                setText("");
            }
        }
        // The event still goes to EditText, so cursor placement and focus behave as normal.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFoucs = focused;
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // During the superclass constructor, hasFoucs is still false, so this is skipped before
        // mClearDrawable has been set.
        if (hasFoucs) {
            setClearIconVisible(text.length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible && isShow ? mClearDrawable : null, d[3]);
    }

    /** 左右晃动view，提示输入有误 */
    public void setAnimator(View view) {
        // Moves 10px right and back; CycleInterpolator(5) repeats this five times over 1000 ms,
        // about 200 ms per swing.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        view.startAnimation(shake);
    }
}
