/*
 * Reuses GroupHomeActivity's screen to list recent posts from all groups, replacing reload with a
 * paged request. pageIndex starts at 1. Together with threadIds and threads, it is package-private
 * state left for the callbacks in this package.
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
 * The most recently active posts across all groups, paged by RecentPostCallback.
 */
public class GroupRecentPostActivity extends GroupHomeActivity {
  int pageIndex = 1;
  Set<Long> threadIds = new HashSet<Long>();
  List<TopicThread> threads = new ArrayList<TopicThread>();

  public static Intent createIntent(Context context) {
    return new Intent(context, GroupRecentPostActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("小组新帖");
  }

  @Override
  public void reload() {
    // Asks for page pageIndex. RecentPostCallback handles the reply.
    getCommunityApi().getTeamActivityThreads(this, pageIndex, new RecentPostCallback(this, TopicPage.class));
  }

  /**
   * Package-private route to the inherited failure display.
   */
  final void showLoadError() {
    showLoadFailure();
  }
}
