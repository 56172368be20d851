/*
 * Adds the team's forum to NewTopicActivity's forum choices under a fixed title, then lets the
 * activity finish forum setup.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Team;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class MyTeamForumCallback extends ModelCallback<Team> {
  final NewTopicActivity activity;

  MyTeamForumCallback(NewTopicActivity activity, Class<Team> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, Team team) {
    // A null team adds no entry but still finishes setup.
    if (team != null) {
      NewTopicActivity.ForumItem forumItem = activity.new ForumItem();
      forumItem.title = "我的小组";
      forumItem.id = team.team.forum.id;
      activity.forumItems.add(forumItem);
      activity.forumTitles.add("我的小组");
      // Preset id -2 selects the team's own forum
      if (activity.presetForumId == -2L) {
        activity.selectedForumId = team.team.forum.id;
      }
    }

    activity.finishSetupForums();
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    if (!activity.handleError(exception)) {
      if (exception.getStatusCode() == 404) {
        activity.finishSetupForums();
      }
    }
  }
}
