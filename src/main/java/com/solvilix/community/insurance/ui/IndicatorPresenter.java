package com.solvilix.community.insurance.ui;

/**
 * Drives a loading, success and failure indicator, with a hook for retrying after failure.
 */
public interface IndicatorPresenter {

    void showLoading();

    void setRetryListener(RetryListener listener);

    void reset();

    void showSuccess();

    public interface RetryListener {

        void onRetry();

    }

}
