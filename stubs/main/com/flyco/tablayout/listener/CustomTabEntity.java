package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab description: title and the icons for the two states.
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
