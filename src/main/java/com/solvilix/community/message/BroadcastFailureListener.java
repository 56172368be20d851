/*
 * Retries the broadcast load when the failure indicator reports the user's action, by calling the
 * fragment's loadBroadcasts.
 */
package com.solvilix.community.message;

import com.solvilix.widget.IndicatorWrapper;

class BroadcastFailureListener implements IndicatorWrapper.IndicatorFailureListener {

  final BroadcastFragment fragment;

  BroadcastFailureListener(BroadcastFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onHandleFailure() {
    fragment.loadBroadcasts();
  }
}
