/*
 * Topic list of one group: loadTopics requests the team's threads page by page, and a topic
 * published in this group's forum is pinned at the top at once.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.event.PublistTopicEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.GroupTopicPage;

import java.util.HashSet;
import java.util.Set;

public class GroupTopicFragment extends TopicListFragment {
  /**
   * Holds -1 until the arguments are read in onCreateView.
   */
  private long forumId = -1;
  Set<Long> threadIds = new HashSet<>();
  int page = 1;
  private long teamId = -1;

  public static GroupTopicFragment newInstance(long teamId, long forumId) {
    GroupTopicFragment fragment = new GroupTopicFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("team_id", teamId);
    bundle.putLong("forum_id", forumId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here is paired with unregister in onDestroy, so events stop arriving once the
    // fragment is destroyed.
    EventBusHelper.register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusHelper.unregister(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
    // Both ids are read before super.onCreateView so they are set before the base builds the list.
    this.teamId = getArguments().getLong("team_id");
    this.forumId = getArguments().getLong("forum_id");
    return super.onCreateView(inflater, viewGroup, savedInstance);
  }

  @Override
  public void loadTopics() {
    model.getTeamThreads(getActivity(), this.teamId, this.page, new GroupTopicCallback(this, GroupTopicPage.class));
  }

  /**
   * Events for other forums are ignored; the new thread's id goes into threadIds so a later page
   * containing it is skipped by GroupTopicCallback.
   */
  public void onEventMainThread(PublistTopicEvent event) {
    if (isActivityAttached() && event.getForumId() == this.forumId) {
      addStickyThread(event.getTopic());
      this.threadIds.add(event.getTopic().id);
    }
  }
}
