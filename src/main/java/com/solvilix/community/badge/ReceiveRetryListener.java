/*
 * Retries the deferred-badge load by calling loadBadges when the indicator's failure state is
 * acted on.
 */
package com.solvilix.community.badge;

import com.solvilix.widget.IndicatorWrapper;

class ReceiveRetryListener implements IndicatorWrapper.IndicatorFailureListener{


  final ReceiveBadgeActivity activity;

  ReceiveRetryListener(ReceiveBadgeActivity activity) {
    this.activity = activity;
  }

  @Override public void onHandleFailure() {
    activity.loadBadges();
  }
}
