/*
 * Turns the fetched forums into ForumItem entries and spinner titles on NewTopicActivity, then
 * builds the spinner. Both lists are appended in the same order, so one position names the same
 * forum in each.
 */
package com.solvilix.community.group.activity;

import com.solvilix.community.model.Forum;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ForumListCallback extends ModelCallback<Forum> {
  final NewTopicActivity activity;

  ForumListCallback(NewTopicActivity activity, Class<Forum> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, List<Forum> data) {
    for (Forum forum : data) {
      NewTopicActivity.ForumItem forumItem = activity.new ForumItem();
      forumItem.title = forum.title;
      forumItem.id = forum.id;
      activity.forumItems.add(forumItem);
      activity.forumTitles.add(forum.title);
    }
    // Preset ids -1 and -2 fall back to the first forum
    if ((activity.presetForumId == -1L
      || activity.presetForumId == -2L) && data.size() > 0) {
      // The first forum in the response wins; an empty response leaves selectedForumId unchanged.
      activity.selectedForumId = data.get(0).id;
    }
    activity.setupForumSpinner();
  }
}
