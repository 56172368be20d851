/*
 * Appends a page of recent threads to GroupRecentPostActivity, skipping ids already shown. It then
 * tells showThreads whether everything has loaded.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.TopicPage;
import com.solvilix.community.model.TopicThread;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class RecentPostCallback extends ModelCallback<TopicPage> {
  final GroupRecentPostActivity activity;

  RecentPostCallback(GroupRecentPostActivity activity, Class<TopicPage> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, TopicPage data) {
    activity.pageIndex++;
    for (TopicThread thread : data.threads) {
      if (!activity.threadIds.contains(thread.id)) {
        activity.threads.add(thread);
        activity.threadIds.add(thread.id);
      }
    }
    // The flag turns true once the kept threads reach data.total, for example 40 threads with a
    // total of 40. Skipped duplicates keep the count lower.
    activity.showThreads(activity.threads, activity.threads.size() >= data.total);
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    activity.showLoadError();
  }
}
