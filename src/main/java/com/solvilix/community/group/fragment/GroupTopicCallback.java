/*
 * Appends a page of a group's topic threads to GroupTopicFragment, skipping ids already present,
 * including ones the fragment added from its publish event.
 */
package com.solvilix.community.group.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupTopicPage;
import com.solvilix.community.model.TopicThread;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class GroupTopicCallback extends ModelCallback<GroupTopicPage> {
  final GroupTopicFragment owner;

  GroupTopicCallback(GroupTopicFragment owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, GroupTopicPage model) {
    this.owner.page = this.owner.page + 1;
    List<TopicThread> list = new ArrayList<>();
    for (TopicThread t : model.objects) {
      if (!this.owner.threadIds.contains(t.id)) {
        list.add(t);
        this.owner.threadIds.add(t.id);
      }
    }
    // Complete when unique ids reach model.total; ids added by the publish event count toward it
    // too.
    this.owner.appendThreads(list, this.owner.threadIds.size() >= model.total);
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    // On error the load ends and page stays put, so the next attempt asks for the same page.
    this.owner.finishLoading();
  }
}
