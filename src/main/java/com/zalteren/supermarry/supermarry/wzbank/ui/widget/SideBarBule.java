/*
 * A SideBar whose only change is to set its textColor and chooseColor fields to fixed RGB values
 * once SideBar's own constructor has run.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 蓝色字母的 SideBar（会员列表用）
 */
public class SideBarBule extends SideBar {

    public SideBarBule(Context context) {
        // Both shorter constructors chain down to the three-argument one, so every path reaches
        // the colour assignments.
        this(context, null);
    }

    public SideBarBule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarBule(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColor = Color.rgb(51, 153, 255);
        chooseColor = Color.rgb(0, 102, 204);
    }
}
