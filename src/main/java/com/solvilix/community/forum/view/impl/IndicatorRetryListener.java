/*
 * Forwards a tap on the failure indicator to the view listener's onRetry, which reruns the load;
 * nothing happens without a listener.
 */
package com.solvilix.community.forum.view.impl;

import com.solvilix.widget.IndicatorWrapper;

class IndicatorRetryListener implements IndicatorWrapper.IndicatorFailureListener {
    final ForumHomeViewImpl homeView;

    IndicatorRetryListener(ForumHomeViewImpl homeImpl) {
        this.homeView = homeImpl;
    }

    @Override
    public void onHandleFailure() {
        if (homeView.listener != null) {
            homeView.listener.onRetry();
        }
    }
}
