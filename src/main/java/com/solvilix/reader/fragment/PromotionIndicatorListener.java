/*
 * Retry hook for the promotion indicator that reloads the library's promotions when a retry is
 * requested.
 */
package com.solvilix.reader.fragment;

import com.solvilix.widget.IndicatorWrapper;

class PromotionIndicatorListener implements IndicatorWrapper.IndicatorRefreshListener {

    final LibraryFragment owner;


    PromotionIndicatorListener(LibraryFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onRetry() {
        owner.loadPromotions();
    }
}
