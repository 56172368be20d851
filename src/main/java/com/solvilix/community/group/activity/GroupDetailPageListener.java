/*
 * Keeps the tab selection of BaseGroupActivity in step with the ViewPager: each page that becomes
 * selected selects the tab with the same index, and scroll callbacks are ignored.
 */
package com.solvilix.community.group.activity;

import android.support.v4.view.ViewPager;

class GroupDetailPageListener implements ViewPager.OnPageChangeListener {
  final BaseGroupActivity owner;

  GroupDetailPageListener(BaseGroupActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onPageScrollStateChanged(int index) {
  }

  @Override
  public void onPageSelected(int index) {
    this.owner.selectTab(index);
  }

  @Override
  public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
  }
}
