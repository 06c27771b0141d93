// Stand-in for the FlycoTabLayout library's listener.OnTabSelectListener (com.flyco.tablayout).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
