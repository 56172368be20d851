/*
 * Turns a tab selection into a smooth pager scroll to the same position, then informs the optional
 * tab change listener.
 */
package com.solvilix.community.sync;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final TabPagerView tabPagerView;

    TabSelectedListener(TabPagerView tabPagerView) {
        this.tabPagerView = tabPagerView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (tabPagerView.viewPager != null) {
            tabPagerView.viewPager.setCurrentItem(position, true);
        }
        if (tabPagerView.listener != null) {
            tabPagerView.listener.onTabChanged(position);
        }
    }

    /**
     * Unselect and reselect take no action, so reselecting the current tab does not notify the
     * listener.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
