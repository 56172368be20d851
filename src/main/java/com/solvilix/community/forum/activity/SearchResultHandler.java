/*
 * Fills ForumTopicSearchActivity with one page of search results. Loading is hidden first; then a
 * nonzero total adds the page's threads to results and to the adapter, while a zero total swaps
 * the list for the empty view. Failures show the indicator's failure state.
 */
package com.solvilix.community.forum.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.SearchTopicPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class SearchResultHandler extends ModelCallback<SearchTopicPage> {
  final ForumTopicSearchActivity activity;

  SearchResultHandler(ForumTopicSearchActivity activity, Class klass) {
    super(klass);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, SearchTopicPage p) {
    activity.hideLoading();
    if (p.total != 0) {
      activity.results.addAll(p.objects);
      activity.adapter.setThreads(p.objects);
    } else {
      activity.emptyView.setVisibility(View.VISIBLE);
      activity.listView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onFailure(ApiException error, JsonElement errorJson) {
    activity.showLoadFailed();
  }
}
