/*
 * Shows three group rankings as swipeable tabs. A ViewPager is fed by RankPagerAdapter, and the
 * TabLayout takes its tabs and labels from that pager. The TITLES array sets both the page count
 * and the tab labels, so titles and pages stay in step by index.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.fragment.GroupHotListFragment;
import com.solvilix.community.group.fragment.GroupNewListFragment;
import com.solvilix.community.group.fragment.GroupRankFragment;

/**
 * Group rankings in three tabs: by liveness, the hottest groups and the newest groups.
 */
public class GroupRankInfoActivity extends CommunityActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, GroupRankInfoActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_rank_info);
    setTitle("小组排行");
    ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
    pager.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));
    // There are three pages, so a limit of 2 keeps all of them once created. From page 0, pages 1
    // and 2 are both retained, and switching tabs does not rebuild the lists.
    pager.setOffscreenPageLimit(2);
    ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
  }

  /**
   * FragmentPagerAdapter calls getItem only when the fragment manager does not already hold that
   * page, so getItem must return a new fragment each time.
   */
  private static class RankPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"活跃榜", "热门小组", "新成立"};

    RankPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Positions match TITLES by index: 0 is the liveness ranking, 1 the hot groups, and any
      // other position (2) the newest groups. A new tab needs both a title and a case in the same
      // order.
      switch (position) {
        case 0:
          return new GroupRankFragment();
        case 1:
          return new GroupHotListFragment();
        default:
          return GroupNewListFragment.newInstance();
      }
    }

    @Override
    public int getCount() {
      return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return TITLES[position];
    }
  }
}
