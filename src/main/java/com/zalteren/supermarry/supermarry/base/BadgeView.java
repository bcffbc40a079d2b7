/*
 * Builds a small red badge with rounded corners and attaches it to a target view by wrapping the
 * target in a private FrameLayout subclass that holds both of them. setTargetView first detaches
 * the badge from any earlier parent. It then either reuses an existing wrapper or puts a new one
 * into the target's old slot, with the target's index and layout params. getBadge finds a badge by
 * checking for that wrapper around the target, so both methods depend on the Container class as a
 * marker. Sizes are given in dp and converted to pixels by dip2Px.
 */
package com.zalteren.supermarry.supermarry.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：挂到目标控件上（目标外面包一层 FrameLayout），默认在右上角
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // Padding is 5dp on the left and right and 1dp on the top and bottom, so the text stays
        // clear of the rounded corners.
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        // A 9dp corner radius, filled with solid red.
        setBackground(9, Color.RED);
        // FrameLayout params with top-right gravity place the badge in that corner of the
        // Container it is added to.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    /**
     * 圆角背景，dipRadius 为圆角半径(dp)
     */
    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dip2Px(dipRadius));
        drawable.setColor(badgeColor);
        setBackgroundDrawable(drawable);
    }

    public void setBadgeGravity(int gravity) {
        // The cast needs FrameLayout params, which the constructor sets. setLayoutParams
        // re-applies them so the new gravity takes effect on the next layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 挂到目标控件上；目标已被包过时复用那一层
     */
    public void setTargetView(View target) {
        // The badge is detached first so it never sits in two parents, because addView fails on a
        // child that still has one.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target leaves the badge detached, so a null call removes the badge.
        if (target == null) {
            return;
        }
        // If the target has no ViewGroup parent, for example it is not attached yet, neither
        // branch runs and the badge stays detached.
        ViewParent parent = target.getParent();
        // The target is already wrapped, so the badge joins the existing Container and no second
        // wrapper is nested.
        if (parent instanceof Container) {
            ((Container) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The slot and the params are saved before the target is removed, so the Container
            // takes the target's exact place. For example, a target at index 2 of a LinearLayout
            // leaves a Container at index 2 that keeps the target's margins and weight.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            Container container = new Container(getContext());
            // Inside the Container the target gets wrap-content params, and its original params
            // move to the Container.
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(this);
            group.addView(container, index, params);
        }
    }

    /**
     * 目标控件上已挂的角标，没有时返回 null
     */
    public static BadgeView getBadge(View target) {
        // Returns the first BadgeView child of the Container. It returns null when the target is
        // not wrapped.
        if (target != null && target.getParent() instanceof Container) {
            Container container = (Container) target.getParent();
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof BadgeView) {
                    return (BadgeView) container.getChildAt(i);
                }
            }
        }
        return null;
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel. For example, 9dp at density 2.75 gives 24.75 + 0.5 = 25.25,
        // which truncates to 25px.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 包住目标控件和角标的那一层
     */
    private static class Container extends FrameLayout {
        Container(Context context) {
            super(context);
        }
    }
}
