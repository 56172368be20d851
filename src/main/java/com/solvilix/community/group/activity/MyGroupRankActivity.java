package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.adapter.GroupListAdapter;
import com.solvilix.community.media.TeamIdStore;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupPage;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.scroll.EndlessListScrollListener;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The group ranking opened at the page that holds the user's group. Pulling down loads the page
 * before, scrolling to the end loads the page after.
 */
public class MyGroupRankActivity extends CommunityActivity implements GroupListAdapter.GroupClickListener {
  private IndicatorWrapper indicator;
  private ListView listView;
  private View loadMoreView;
  private boolean loading = false;

  SwipeRefreshLayout swipeRefresh;
  GroupListAdapter adapter;
  EndlessListScrollListener loadMoreListener = new RankStateCallback(this);
  List<Group> groups = new ArrayList<Group>();
  Set<Long> groupIds = new HashSet<Long>();
  int prevPage;
  int nextPage;

  public static Intent newIntent(Context context) {
    return new Intent(context, MyGroupRankActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_my_group_rank);
    setTitle("小组排名");
    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new RetryOnFailureListener2(this));
    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
    swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    listView = (ListView) findViewById(R.id.list);
    loadMoreView = LayoutInflater.from(this).inflate(R.layout.biz_common_item_load_more, null);
    adapter = new GroupListAdapter(this, this, GroupListAdapter.MODE_RANK);
    listView.addFooterView(loadMoreView);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(loadMoreListener);
    hideLoading();

    reload();
  }

  /**
   * Loads the ranking page that holds the user's group; GroupPageCallback fills the list.
   */
  final void reload() {
    indicator.showLoading();
    groups.clear();
    groupIds.clear();
    getCommunityApi().getTeamRankByUser(this, new GroupPageCallback(this, GroupPage.class));
  }

  /**
   * ascending loads the page before the list, otherwise the page after it, ten groups a page.
   */
  final void loadGroups(boolean ascending) {
    if (ascending) {
      // Nothing comes before page 1.
      if (prevPage < 1) {
        setRefreshing(false);
        return;
      }
      getCommunityApi().getTopRankedTeams(this, prevPage,
          new GroupPageLoadMoreCallback(this, GroupPage.class, true));
    } else {
      getCommunityApi().getTopRankedTeams(this, nextPage,
          new GroupPageLoadMoreCallback(this, GroupPage.class, false));
    }
  }

  /**
   * The first page is in: its ids are recorded and the list scrolls to the user's group.
   */
  final void onDataLoaded() {
    indicator.hideIndicator();
    long myTeamId = TeamIdStore.loadTeamId(this);
    for (int i = 0; i < groups.size(); i++) {
      groupIds.add(groups.get(i).id);
      if (groups.get(i).id == myTeamId) {
        listView.setSelection(i);
      }
    }
  }

  final void showLoadError() {
    indicator.showFailure();
  }

  final void setRefreshing(boolean refreshing) {
    swipeRefresh.post(new SetRefreshingRunnable(this, refreshing));
  }

  final boolean isLoading() {
    return loading;
  }

  /**
   * Shows the load-more footer while the next page loads.
   */
  final void showLoading() {
    loading = true;
    if (listView.getFooterViewsCount() == 0) {
      listView.addFooterView(loadMoreView);
    }
  }

  final void hideLoading() {
    loading = false;
    if (listView.getFooterViewsCount() > 0) {
      listView.removeFooterView(loadMoreView);
    }
  }

  @Override
  public void onGroupClick(long groupId) {
    GroupNavigator.openGroup(this, groupId);
  }
}
