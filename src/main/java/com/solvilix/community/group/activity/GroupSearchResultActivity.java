/*
 * Lists the groups whose names match a keyword, one page at a time. onCreate reads the keyword,
 * builds the list with a load-more footer and a scroll listener, then calls search for page 1.
 * SearchResultCallback handles each reply. reload and hideLoading add and remove the footer, and a
 * tapped group opens through GroupNavigator.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.adapter.GroupListAdapter;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupSearchResult;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.scroll.EndlessListScrollListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups whose name matches the keyword, paged by SearchResultCallback.
 */
public class GroupSearchResultActivity extends CommunityActivity implements GroupListAdapter.GroupClickListener {
  private static final String EXTRA_KEYWORD = "keyword";

  private ListView listView;
  private View loadMoreView;
  String keyword;
  int pageIndex = 1;
  Set<Long> resultIds = new HashSet<Long>();
  List<Group> results = new ArrayList<Group>();
  GroupListAdapter adapter;
  /**
   * Field initializers run before onCreate, so this listener receives the activity before any of
   * its views exist.
   */
  EndlessListScrollListener loadMoreListener = new SearchStateCallback(this);
  View resultView;
  View emptyView;

  public static Intent createIntent(Context context, String keyword) {
    Intent intent = new Intent(context, GroupSearchResultActivity.class);
    intent.putExtra(EXTRA_KEYWORD, keyword);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_search_result);
    keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
    // The raw keyword doubles as the screen title.
    setTitle(keyword);

    listView = (ListView) findViewById(R.id.list);
    // resultView is simply the list itself.
    resultView = listView;
    emptyView = findViewById(R.id.empty);
    loadMoreView = LayoutInflater.from(this).inflate(R.layout.biz_common_item_load_more, null);
    adapter = new GroupListAdapter(this, this, GroupListAdapter.MODE_NORMAL);
    // The footer is added before setAdapter, because older Android versions accept ListView
    // footers only before an adapter is set.
    listView.addFooterView(loadMoreView);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(loadMoreListener);

    search(keyword);
  }

  /**
   * Requests page pageIndex of the results for keyword.
   */
  final void search(String keyword) {
    // The keyword must be non-null, since trim is called on it. Only the request uses the trimmed
    // text; the title keeps it as given.
    getCommunityApi().searchTeamsByWord(this, keyword.trim(), pageIndex,
        new SearchResultCallback(this, GroupSearchResult.class));
  }

  /**
   * Shows the load-more footer before the next page is requested.
   */
  final void reload() {
    // The count check stops the footer from being added twice when it is already shown.
    if (listView.getFooterViewsCount() == 0) {
      listView.addFooterView(loadMoreView);
    }
  }

  final void hideLoading() {
    // Removes the footer only when one is attached, so repeated calls are harmless.
    if (listView.getFooterViewsCount() > 0) {
      listView.removeFooterView(loadMoreView);
    }
  }

  @Override
  public void onGroupClick(long groupId) {
    GroupNavigator.openGroup(this, groupId);
  }
}
