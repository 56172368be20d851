/*
 * Adapts an IndicatorWrapper widget to IndicatorPresenter by mapping each state call onto the
 * widget, with showRetry mapped to showFailure. Retry taps come back through
 * IndicatorFailureRelay, which reads the retryListener field directly, so that field is
 * package-visible.
 */
package com.solvilix.community.insurance.ui.impl;

import com.solvilix.community.insurance.ui.IndicatorPresenter;
import com.solvilix.widget.IndicatorWrapper;

public class IndicatorPresenterImpl implements IndicatorPresenter {

    private IndicatorWrapper indicator;
    IndicatorPresenter.RetryListener retryListener;

    public IndicatorPresenterImpl(IndicatorWrapper indicator) {
        this.indicator = indicator;
        // The relay can be registered before any listener is set because it looks up retryListener
        // on each failure tap; the widget then starts from its reset state.
        this.indicator.setOnHandleFailureListener(new IndicatorFailureRelay(this));
        this.indicator.reset();
    }

    @Override
    public void showLoading() {
        if (indicator != null) {
            indicator.showLoading();
        }
    }

    @Override
    public void reset() {
        if (indicator != null) {
            indicator.reset();
        }
    }

    @Override
    public void showSuccess() {
        if (indicator != null) {
            indicator.showSuccess();
        }
    }

    @Override
    public void showRetry() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    @Override
    public void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }
}
