package com.solvilix.community.forum.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class ForumTabListener implements TabLayout.b {
  final ForumActivity activity;
  final ViewPager pager;

  ForumTabListener(ForumActivity activity, ViewPager pager) {
    this.activity = activity;
    this.pager = pager;
  }

  // switches the pager to the selected tab
  @Override
  public void a(TabLayout.d tab) {
    // Without a pager there is nothing to move. The other two callbacks are empty, so only this
    // one moves the pager.
    if (this.pager != null) {
      this.pager.a(tab.d(), true);
    }
  }

  @Override
  public void b(TabLayout.d tab) {
  }

  @Override
  public void c(TabLayout.d tab) {
  }
}
