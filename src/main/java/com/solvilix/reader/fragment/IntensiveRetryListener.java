/*
 * Failure-retry handler for IntensiveBooksFragment; it restarts from loadGrades, so a failed book
 * request also fetches the grades again.
 */
package com.solvilix.reader.fragment;

import com.solvilix.widget.IndicatorWrapper;

class IntensiveRetryListener implements IndicatorWrapper.IndicatorRefreshListener {

    final IntensiveBooksFragment owner;

    IntensiveRetryListener(IntensiveBooksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.loadGrades();
    }
}
