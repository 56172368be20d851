/*
 * Keeps the home screen's current tab index and tab controller in step with the view pager. Only
 * page selection matters; scroll and scroll-state events are ignored.
 */
package com.solvilix.reader.activity;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is recorded even when there is no tab controller yet.
        activity.currentTab = position;
        // tabController may not exist yet when the first page is selected.
        if (activity.tabController != null) {
            activity.tabController.selectTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
