package com.solvilix.community.insurance.ui;

/**
 * Drives a loading, success and failure indicator, with a hook for retrying after failure.
 */
public interface IndicatorPresenter {

    void showLoading();

    void setRetryListener(RetryListener listener);

    void reset();

    void showSuccess();

    /**
     * Shows the failure state; tapping it calls the retry listener.
     */
    void showRetry();

    public interface RetryListener {

        void onRetry();

    }

}
