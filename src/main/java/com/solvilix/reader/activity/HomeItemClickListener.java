/*
 * Tab bar handler on the home screen that moves the view pager to the chosen tab's position with a
 * smooth scroll.
 */
package com.solvilix.reader.activity;

import android.view.View;

import com.solvilix.reader.navigation.HomeTabBar;

class HomeItemClickListener implements HomeTabBar.TabSelectListener {
    final HomeActivity activity;

    HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(View v, int pos) {
        activity.viewPager.setCurrentItem(pos, true);
    }
}
