/*
 * Relays the IndicatorWrapper failure tap to the presenter's retry listener, reading it at tap
 * time so that later setRetryListener calls take effect; with no listener set, it does nothing.
 */
package com.solvilix.community.insurance.ui.impl;

import com.solvilix.widget.IndicatorWrapper;

class IndicatorFailureRelay implements IndicatorWrapper.IndicatorRefreshListener {

    final IndicatorPresenterImpl presenter;

    IndicatorFailureRelay(IndicatorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHandleFailure() {
        if (presenter.retryListener != null) {
            presenter.retryListener.onRetry();
        }
    }

}
