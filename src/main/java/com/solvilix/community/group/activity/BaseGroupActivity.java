/*
 * Runs a three-page group screen with an info page, a newest-topics page and a starred-topics
 * page. Users move between pages by swiping the ViewPager or by tapping one of three tab
 * containers, and a floating post button slides in and out. onCreate binds the views and listeners
 * and reads the team id. reload and loadGroupInfo send account API requests with callback objects
 * built on this activity. setupViewPager must run after onCreate, once a Group is available. The
 * fabShowing and fabHiding flags are shared with the animator listeners so that a show and a hide
 * cancel each other.
 */
package com.solvilix.community.group.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvilix.account.AccountManager;
import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.fragment.GroupInfoFragment;
import com.solvilix.community.group.fragment.GroupTopicFragment;
import com.solvilix.community.group.fragment.TeamTopicFragment;
import com.solvilix.community.group.fragment.TopicListFragment;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupUser;
import com.solvilix.widget.IndicatorWrapper;

public abstract class BaseGroupActivity extends CommunityActivity
    implements TopicListFragment.OnScrollEdgeListener {
  /**
   * Intent extra key for the team id; onCreate reads it as a long and falls back to -1 when it is
   * absent.
   */
  public static final String EXTRA_TEAM_ID = "team_id";

  private ViewPropertyAnimator showFabAnimator;
  private ViewPropertyAnimator hideFabAnimator;
  private IndicatorWrapper indicator;
  private FloatingActionButton postFab;

  private FrameLayout headerContainer;

  private ViewPager viewPager;
  private LinearLayout infoTab;
  private LinearLayout newestTab;
  private LinearLayout starredTab;

  private long teamId;
  /**
   * Set when showFab or hideFab starts; FabHideAnimatorListener clears fabHiding when the hide
   * animation ends. They are package-private so the listener classes can write them.
   */
  boolean fabShowing = false;
  boolean fabHiding = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_user_group);

    teamId = getIntent().getLongExtra(EXTRA_TEAM_ID, -1);

    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new IndicatorFailureListener(this));

    postFab = (FloatingActionButton) findViewById(R.id.post);
    postFab.setOnClickListener(new CreateTopicClickListener(this));

    headerContainer = (FrameLayout) findViewById(R.id.group_header_container);
    infoTab = (LinearLayout) findViewById(R.id.container_info);
    infoTab.setOnClickListener(new InfoTabClickListener(this));

    newestTab = (LinearLayout) findViewById(R.id.container_newest);
    newestTab.setOnClickListener(new NewestTabClickListener(this));

    starredTab = (LinearLayout) findViewById(R.id.container_starred);
    starredTab.setOnClickListener(new StarredTabClickListener(this));

    viewPager = (ViewPager) findViewById(R.id.viewpager);
  }

  public void reload() {
    loadMemberInfo();
  }

  public long getTeamId() {
    return teamId;
  }

  public abstract void onUserLoaded(GroupUser user);

  /**
   * Puts the indicator into its loading state before the request goes out; account is an inherited
   * field cast to CommunityApi.
   */
  private void loadMemberInfo() {
    long accountId = AccountManager.getUserId(this);
    showIndicatorLoading();
    ((CommunityApi) account).getTeamMemberByUser(this, accountId,
        new GroupDetailUserCallback(this, GroupUser.class));
  }

  public abstract void onGroupLoaded(Group group);

  final void loadGroupInfo() {
    ((CommunityApi) account).getTeamInfo(this, teamId,
        new GroupDetailGroupCallback(this, Group.class));
  }

  public abstract void onDataLoaded();

  public abstract boolean isOwner();

  public void addGroupHeaderView(View v) {
    headerContainer.addView(v);
  }

  /**
   * Needs a loaded Group. An offscreen limit of 2 keeps all three pages alive once created. Owners
   * start on the newest page (1) and others on info (0); the page listener is attached after that
   * first selection, so it is not told of it.
   */
  void setupViewPager(Group group) {
    final GroupPagerAdapter pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager(), group);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOffscreenPageLimit(2);
    if (isOwner()) {
      selectTab(1);
    } else {
      selectTab(0);
    }

    viewPager.setOnPageChangeListener(new GroupDetailPageListener(this));
  }

  /**
   * Moves the pager and marks exactly one tab container selected. The post button shows only on
   * pages 1 and 2 and only for owners, and page 0 always hides it. Other indexes move the pager
   * but leave the tabs and the button as they were.
   */
  final void selectTab(int index) {
    viewPager.setCurrentItem(index);
    switch (index) {
      case 0:
        infoTab.setSelected(true);
        newestTab.setSelected(false);
        starredTab.setSelected(false);
        hideFab();
        break;
      case 1:
        infoTab.setSelected(false);
        newestTab.setSelected(true);
        starredTab.setSelected(false);
        if (isOwner()) {
          showFab();
        } else {
          hideFab();
        }
        break;
      case 2:
        infoTab.setSelected(false);
        newestTab.setSelected(false);
        starredTab.setSelected(true);
        if (isOwner()) {
          showFab();
        } else {
          hideFab();
        }
        break;
    }
  }

  /**
   * These scroll callbacks come from the topic pages; the adapter registers this activity only
   * when isOwner is true.
   */
  @Override
  public void onScrollDown() {
    showFab();
  }

  @Override
  public void onScrollUp() {
    hideFab();
  }

  /**
   * Builds page fragments from the group given at construction; getItem returns null for positions
   * outside 0 to 2, which getCount keeps the pager from requesting.
   */
  private class GroupPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public static final int PAGE_COUNT = 3;
    private Group group;

    public GroupPagerAdapter(android.support.v4.app.FragmentManager fm, Group group) {
      super(fm);
      this.group = group;
    }

    @Override
    public Fragment getItem(int position) {
      BaseFragment fragment = null;
      switch (position) {
        case 0:
          fragment = GroupInfoFragment.newInstance(group, isOwner());
          break;
        case 1:
          // The newest page also needs the group's forum id, so group.forum must be set.
          fragment = GroupTopicFragment.newInstance(group.id, group.forum.id);
          if (isOwner()) {
            ((GroupTopicFragment) fragment).setScrollListener(BaseGroupActivity.this);
          }
          break;
        case 2:
          fragment = TeamTopicFragment.newInstance(group.id);
          if (isOwner()) {
            ((TeamTopicFragment) fragment).setScrollListener(BaseGroupActivity.this);
          }
          break;
      }
      return fragment;
    }

    @Override
    public int getCount() {
      return PAGE_COUNT;
    }
  }

  private void showIndicatorLoading() {
    if (indicator != null) {
      indicator.showLoading();
    }
  }

  final void showIndicatorEmpty() {
    if (indicator != null) {
      indicator.showEmpty();
    }
  }

  final void hideIndicator() {
    if (indicator != null) {
      indicator.hideIndicator();
    }
  }

  /**
   * Does nothing while a show is in progress. A running hide is cancelled first so two animations
   * do not drive translationY at once; then the button is made visible and slid back to
   * translationY 0.
   */
  private void showFab() {
    if (!fabShowing) {
      fabShowing = true;
      if (fabHiding) {
        if (hideFabAnimator != null) {
          hideFabAnimator.cancel();
        }
      }
      if (postFab != null) {
        postFab.setVisibility(View.VISIBLE);
        showFabAnimator = postFab.animate()
            .translationY(0)
            .setListener(new GroupDetailAnimatorListener(this));
        showFabAnimator.start();
      }
    }
  }

  /**
   * Slides the button down by its height plus 100 pixels, and the view stays VISIBLE. This is
   * skipped while a hide is in progress, and no animation starts when the button is not visible.
   */
  private void hideFab() {
    if (!fabHiding) {
      fabHiding = true;
      if (fabShowing) {
        if (showFabAnimator != null) {
          showFabAnimator.cancel();
        }
      }
      if (postFab != null && postFab.getVisibility() == View.VISIBLE) {
        hideFabAnimator = postFab.animate()
            .translationY(postFab.getHeight() + 100)
            .setListener(new FabHideAnimatorListener(this));
        hideFabAnimator.start();
      }
    }
  }
}
