/*
 * Sends the current page number with each hottest-threads request. Failures go through
 * onLoadFailed to the base class's failure handling.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.community.model.TopicPage;
import com.solvilix.community.model.TopicThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The hottest posts across all groups, paged by GroupHotPostCallback.
 */
public class GroupHotPostActivity extends GroupHomeActivity {
  /**
   * Page number sent with each request, starting at 1.
   */
  int page = 1;
  /**
   * As a Set, it holds each thread id at most once.
   */
  Set<Long> threadIds = new HashSet<Long>();
  List<TopicThread> threadList = new ArrayList<TopicThread>();

  public static Intent createIntent(Context context) {
    return new Intent(context, GroupHotPostActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The base onCreate has already set the layout and sent the first request, so only the title
    // is left to set.
    setTitle("小组热帖");
  }

  @Override
  public void reload() {
    getCommunityApi().getTeamHottestThreads(this, page, new GroupHotPostCallback(this, TopicPage.class));
  }

  final void onLoadFailed() {
    showLoadFailure();
  }
}
