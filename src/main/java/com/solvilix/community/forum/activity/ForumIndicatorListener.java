/*
 * Forwards the indicator's retry to ForumActivity.loadForums, which shows loading and requests the
 * forum list again.
 */
package com.solvilix.community.forum.activity;

import com.solvilix.widget.IndicatorWrapper;

class ForumIndicatorListener implements IndicatorWrapper.IndicatorFailureListener {
  final ForumActivity activity;

  ForumIndicatorListener(ForumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRetry() {
    this.activity.loadForums();
  }
}
