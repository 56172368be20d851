/*
 * Retries the search with the keyword stored on ForumTopicSearchActivity, going back through
 * openUrl, which shows loading again.
 */
package com.solvilix.community.forum.activity;

import com.solvilix.widget.IndicatorWrapper;

class SearchIndicatorListener implements IndicatorWrapper.IndicatorFailureListener {
  final ForumTopicSearchActivity activity;

  SearchIndicatorListener(ForumTopicSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRetry() {
    this.activity.openUrl(activity.keyword);
  }
}
