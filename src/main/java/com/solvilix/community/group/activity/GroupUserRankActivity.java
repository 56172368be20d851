/*
 * Shows a group's members ranked by points, one page at a time. onCreate reads the team id and
 * sets up the list with a load-more footer and the UserRankStateCallback scroll listener. It then
 * calls reload, which requests page pageIndex through UserPageCallback. showLoading and
 * hideLoading add and remove the footer, and a tapped member opens their profile.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.adapter.GroupUserRankAdapter;
import com.solvilix.community.model.Author;
import com.solvilix.community.model.GroupUserPage;
import com.solvilix.community.profile.activity.UserProfileActivity;
import com.solvilix.scroll.EndlessListScrollListener;

/**
 * A group's members ranked by points, paged by UserPageCallback. Tapping a member opens their
 * profile.
 */
public class GroupUserRankActivity extends CommunityActivity implements GroupUserRankAdapter.AuthorClickListener {
  private static final String EXTRA_TEAM_ID = "team_id";

  private long teamId;
  private ListView listView;
  private View loadMoreView;
  TextView totalText;
  GroupUserRankAdapter memberAdapter;
  /**
   * Created at field initialization, before onCreate has found any views.
   */
  EndlessListScrollListener loadMoreListener = new UserRankStateCallback(this);
  /**
   * The next page to request, 1-based.
   */
  int pageIndex = 1;

  public static Intent createIntent(Context context, long teamId) {
    Intent intent = new Intent(context, GroupUserRankActivity.class);
    intent.putExtra(EXTRA_TEAM_ID, teamId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_user_rank);
    setTitle("成员排名");
    // Falls back to -1 when the extra is missing, and is passed unchanged to each request.
    teamId = getIntent().getLongExtra(EXTRA_TEAM_ID, -1);
    totalText = (TextView) findViewById(R.id.total);
    listView = (ListView) findViewById(R.id.list);
    loadMoreView = LayoutInflater.from(this).inflate(R.layout.biz_common_item_load_more, null);
    memberAdapter = new GroupUserRankAdapter(this, this);
    // The footer goes in before setAdapter, since older ListViews accept footers only before an
    // adapter is set.
    listView.addFooterView(loadMoreView);
    listView.setAdapter(memberAdapter);
    listView.setOnScrollListener(loadMoreListener);

    reload();
  }

  /**
   * Requests the next page of members.
   */
  final void reload() {
    // The request uses the current pageIndex, so whichever code advances pageIndex decides which
    // page comes next.
    getCommunityApi().getTeamMembers(this, teamId, pageIndex, new UserPageCallback(this, GroupUserPage.class));
  }

  final void showLoading() {
    // The count check avoids attaching the same footer twice.
    if (listView.getFooterViewsCount() == 0) {
      listView.addFooterView(loadMoreView);
    }
  }

  final void hideLoading() {
    // Removes the footer only if one is attached.
    if (listView.getFooterViewsCount() > 0) {
      listView.removeFooterView(loadMoreView);
    }
  }

  @Override
  public void onAuthorClick(Author author) {
    // The profile screen receives the Author's avatar, nickname, username and id straight from the
    // clicked row.
    startActivity(UserProfileActivity.createIntent(this, author.avatar, author.nickname, author.username, author.id));
  }
}
