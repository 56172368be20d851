/*
 * Merges one page of topic threads into the list of GroupHotPostActivity, skipping ids seen
 * before, and reports whether the list is complete.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.TopicPage;
import com.solvilix.community.model.TopicThread;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class GroupHotPostCallback extends ModelCallback<TopicPage> {
  final GroupHotPostActivity owner;

  GroupHotPostCallback(GroupHotPostActivity owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, TopicPage model) {
    // The page advances only on success, so after a failed load the next request asks for the same
    // page.
    this.owner.page = this.owner.page + 1;
    for (TopicThread threads : model.threads) {
      if (!this.owner.threadIds.contains(threads.id)) {
        this.owner.threadList.add(threads);
        this.owner.threadIds.add(threads.id);
      }
    }
    // Complete once the kept threads reach model.total, e.g. total 30 is reached after two pages
    // of 20 and 10 unique threads.
    this.owner.showThreads(this.owner.threadList, this.owner.threadList.size() >= model.total);
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    this.owner.onLoadFailed();
  }
}
