package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.adapter.HitGroupAdapter;
import com.solvilix.community.group.helper.GroupSearchHelper;
import com.solvilix.community.group.view.GroupRecommendView;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupUser;
import com.solvilix.community.model.HitGroup;
import com.solvilix.community.model.HitGroupPage;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.scroll.EndlessListScrollListener;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The group area for a user without a group: recommended groups on top, then one row per hot tag,
 * paged as the list scrolls. From here the user searches groups or starts creating one.
 */
public class GroupMainActivity extends CommunityActivity implements HitGroupAdapter.GroupIdClickListener {
  private IndicatorWrapper indicator;
  private ListView listView;
  private View loadMoreView;
  private GroupSearchHelper searchHelper;

  /**
   * The recommended-groups header; GroupMainGroupCallback hands it the groups.
   */
  GroupRecommendView adapter;
  HitGroupAdapter hitAdapter;
  List<HitGroup> hitGroups = new ArrayList<HitGroup>();
  /**
   * The next page of tag rows to request, 1-based.
   */
  int pageIndex = 1;
  EndlessListScrollListener loadMoreListener = new GroupMainTabCallback(this);

  public static Intent createIntent(Context context) {
    return new Intent(context, GroupMainActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_main);
    setTitle(R.string.biz_label_group);

    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new GroupMainRetryListener(this));

    searchHelper = new GroupSearchHelper(this);
    findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchHelper.addContent(v);
      }
    });
    findViewById(R.id.create_group).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(GroupCreateEntranceActivity.createIntent(GroupMainActivity.this));
      }
    });

    listView = (ListView) findViewById(R.id.list);
    adapter = new GroupRecommendView(this);
    loadMoreView = LayoutInflater.from(this).inflate(R.layout.biz_common_item_load_more, null);
    hitAdapter = new HitGroupAdapter(this, this);
    // Header and footer go in before setAdapter, which older ListView versions require.
    listView.addHeaderView(adapter);
    listView.addFooterView(loadMoreView);
    listView.setAdapter(hitAdapter);
    listView.setOnScrollListener(loadMoreListener);

    loadData();
  }

  /**
   * Loads the user's membership (to remember the group id), the recommended groups and the first
   * page of tag rows.
   */
  final void loadData() {
    indicator.showLoading();
    long userId = AccountManager.getUserId(this);
    getCommunityApi().getTeamMemberByUser(this, userId, new GroupMainUserCallback(this, GroupUser.class));
    getCommunityApi().getRecommendedTeams(this, new GroupMainGroupCallback(this, Group.class));
    if (hitGroups.isEmpty()) {
      pageIndex = 1;
      onDataLoaded();
    }
  }

  /**
   * Without recommendations the screen goes on with the tag rows alone.
   */
  final void loadGroupInfo() {
    adapter.setVisibility(View.GONE);
    hideIndicator();
  }

  /**
   * Requests the next page of tag rows; HitPageCallback advances pageIndex.
   */
  final void onDataLoaded() {
    getCommunityApi().getMainTeams(this, pageIndex, new HitPageCallback(this, HitGroupPage.class));
  }

  final void hideIndicator() {
    indicator.hideIndicator();
  }

  /**
   * Shows the load-more footer.
   */
  final void showFabButton() {
    if (listView.getFooterViewsCount() == 0) {
      listView.addFooterView(loadMoreView);
    }
  }

  /**
   * Hides the load-more footer.
   */
  final void hideFabButton() {
    if (listView.getFooterViewsCount() > 0) {
      listView.removeFooterView(loadMoreView);
    }
  }

  @Override
  public void onGroupIdClick(long groupId) {
    GroupNavigator.openGroup(this, groupId);
  }
}
