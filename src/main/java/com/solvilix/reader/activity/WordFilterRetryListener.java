/*
 * Retry hook for the word-filter loading indicator that requests the user's category again through
 * loadUserCategory.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class WordFilterRetryListener implements IndicatorWrapper.IndicatorRefreshListener {

   final WordFilterActivity activity;

   WordFilterRetryListener(WordFilterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      activity.loadUserCategory();
   }

}
