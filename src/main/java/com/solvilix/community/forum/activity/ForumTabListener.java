/*
 * Moves the pager to the selected tab's position with a smooth scroll; unselecting or reselecting
 * a tab does nothing.
 */
package com.solvilix.community.forum.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class ForumTabListener implements TabLayout.OnTabSelectedListener {
  final ForumActivity activity;
  final ViewPager pager;

  ForumTabListener(ForumActivity activity, ViewPager pager) {
    this.activity = activity;
    this.pager = pager;
  }

  // switches the pager to the selected tab
  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Without a pager, selecting a tab does nothing.
    if (this.pager != null) {
      this.pager.setCurrentItem(tab.getPosition(), true);
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
