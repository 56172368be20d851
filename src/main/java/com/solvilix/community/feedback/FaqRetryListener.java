/*
 * Requests the FAQ list again through FaqFragment.loadFaqs when the user retries from the failure
 * indicator.
 */
package com.solvilix.community.feedback;

import com.solvilix.widget.IndicatorWrapper;

class FaqRetryListener implements IndicatorWrapper.IndicatorFailureListener {

    final FaqFragment fragment;

    FaqRetryListener(FaqFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadFaqs();
    }
}
