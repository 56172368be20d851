/*
 * Failure-retry handler for ExtensiveBooksFragment; it restarts from loadTags, so even a failed
 * book request fetches the tags again.
 */
package com.solvilix.reader.fragment;

import com.solvilix.widget.IndicatorWrapper;

class ExtensiveRetryListener implements IndicatorWrapper.IndicatorRefreshListener {

    final ExtensiveBooksFragment owner;

    ExtensiveRetryListener(ExtensiveBooksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.loadTags();
    }
}
