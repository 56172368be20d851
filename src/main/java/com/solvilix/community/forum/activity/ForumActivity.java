/*
 * Shows forums as tabs over a pager. onCreate reads a target forum id and the has_notify flag from
 * the intent, then loadForums shows loading and requests the forum list through a
 * ForumListHandler. On success that handler calls showForumTabs and hides loading; on failure the
 * indicator's retry calls loadForums again. The pager has one page per forum plus a final reply
 * page, and showForumTabs picks the starting page from the two intent values.
 */
package com.solvilix.community.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.forum.search.SearchBarHolder;
import com.solvilix.community.forum.ui.ForumTopicFragment;
import com.solvilix.community.forum.ui.ReplyMeFragment;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.Forum;
import com.solvilix.community.view.NestViewPager;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

public class ForumActivity extends CommunityActivity {
  private IndicatorWrapper indicatorWrapper;
  /**
   * Set from the has_notify extra; it makes showForumTabs open the reply page.
   */
  private boolean hasNotify = false;
  private SearchBarHolder searchMenu;
  /**
   * -1 means no target forum; it is also the default when the intent lacks the extra.
   */
  private long targetForumId = -1;

  public static final String TARGET_FORUM_ID_KEY = "target_forum_id";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.biz_activity_forum);

    searchMenu = new SearchBarHolder(this);

    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
    indicatorWrapper.setOnHandleFailureListener(new ForumIndicatorListener(this));

    targetForumId = this.getIntent().getLongExtra(TARGET_FORUM_ID_KEY, -1);

    if (this.getIntent().getBooleanExtra("has_notify", false)) {
      EventBusHelper.postSticky(new IgnoreNotifyEvent(1));
      hasNotify = true;
    }

    /**
     * 加载所有论坛
     */
    loadForums();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.biz_actionbar_forum, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.search && searchMenu != null) {
      // Opens the search bar on the search action's view; the call still falls through to the
      // superclass.
      searchMenu.attachView(findViewById(R.id.search));
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * 加载所有论坛
   */
  final void loadForums() {
    startLoading();
    ((CommunityApi) account).getForums(this, new ForumListHandler(this, Forum.class));
  }

  /**
   * 显示所有的论坛
   */
  void showForumTabs(List<Forum> forums) {

    // Each call builds a new adapter and rewires the tabs from it.
    ForumPagerAdapter adapter = new ForumPagerAdapter(getSupportFragmentManager(), forums);
    NestViewPager pager = (NestViewPager) findViewById(R.id.view_pager);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs_container);

    // In the design-support TabLayout, 0 is MODE_SCROLLABLE for setTabMode and GRAVITY_FILL for
    // setTabGravity.
    tabLayout.setTabMode(0);
    tabLayout.setTabGravity(0);
    // Tabs are built from the adapter's page titles, so tab i matches page i.
    tabLayout.setTabsFromPagerAdapter(adapter);
    // Tab taps drive the pager through ForumTabListener, and the page listener below moves the
    // selected tab on swipes, keeping the two in step.
    tabLayout.setOnTabSelectedListener(new ForumTabListener(this, pager));
    pager.setAdapter(adapter);
    // Keeps up to three pages on each side of the current one alive.
    pager.setOffscreenPageLimit(3);
    pager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    /**
     * 如果有被回复通知，则转到回复我的页面
     */
    if (hasNotify) {
      // Forums take pages 0..n-1 and the reply page is n, so forums.size() is its index; for
      // example, 4 forums put the reply page at 4.
      pager.setCurrentItem(forums.size());
    }

    /**
     * 如果有指定论坛页面，直接跳转到该论坛页面
     */
    if (targetForumId != -1) {
      // Runs after the reply page choice, so a matching target forum wins. If no forum matches,
      // the pager stays where it was.
      for (int i = 0; i < forums.size(); i++) {
        if (forums.get(i).id == targetForumId) {
          pager.setCurrentItem(i);
          break;
        }
      }
    }
  }

  /**
   * 论坛分页适配器
   */
  private class ForumPagerAdapter extends FragmentPagerAdapter {
    /**
     * fragmentIds and titles are parallel lists indexed by page position, and -1 marks the reply
     * page.
     */
    private List<Long> fragmentIds = new ArrayList();
    private List<String> titles = new ArrayList();
    private int forumCount;

    public ForumPagerAdapter(FragmentManager fragmentManager, List<Forum> forums) {
      super(fragmentManager);

      for (Forum forum : forums) {
        fragmentIds.add(forum.id);
        titles.add(forum.title);
      }

      /*添加回复我的页面*/
      fragmentIds.add(-1L);
      titles.add("回复我的");

      // One more than the forum count to cover the reply page; this always equals
      // fragmentIds.size().
      forumCount = forums.size() + 1;
    }

    @Override public int getCount() {
      return forumCount;
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }

    @Override public Fragment getItem(int position) {

      long forumId = fragmentIds.get(position);
      // Builds a new fragment on each call: a ReplyMeFragment for -1, otherwise a topic fragment
      // for that forum id.
      return forumId == -1 ? new ReplyMeFragment() : ForumTopicFragment.newInstance(forumId);
    }
  }

  private void startLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showLoading();
    }
  }

  final void hideLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.hideLoading();
    }
  }

  final void showLoadFailed() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailure();
    }
  }

  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, ForumActivity.class);
    // Sets has_notify, so the activity opens on the reply page and posts an IgnoreNotifyEvent.
    intent.putExtra("has_notify", true);
    return intent;
  }
}
