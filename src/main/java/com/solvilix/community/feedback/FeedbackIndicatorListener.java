/*
 * Forwards the indicator's retry action to the fragment, which shows loading again and re-requests
 * the feedback list.
 */
package com.solvilix.community.feedback;

import com.solvilix.widget.IndicatorWrapper;

class FeedbackIndicatorListener implements IndicatorWrapper.IndicatorFailureListener {
  final FeedbackFragment fragment;

  FeedbackIndicatorListener(FeedbackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRetry() {
    this.fragment.loadFeedbacks();
  }
}
