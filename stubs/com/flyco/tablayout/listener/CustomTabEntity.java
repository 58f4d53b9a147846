// Stand-in for FlycoTabLayout (not served): one tab of a CommonTabLayout
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
