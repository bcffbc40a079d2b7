/*
 * Value object handed to the Flyco tab layout through CustomTabEntity, returning the title and the
 * selected and unselected icon resource ids given at construction. The fields are public, so they
 * can be changed later, and the getters always return the current values.
 */
package com.zalteren.supermarry.supermarry.home.view;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部/顶部 Tab 的标题与选中、未选中图标
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
