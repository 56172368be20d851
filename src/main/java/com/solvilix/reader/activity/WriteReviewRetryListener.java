/*
 * Retry hook for the review editor's loading indicator that loads the draft again through
 * loadDraft.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class WriteReviewRetryListener implements IndicatorWrapper.IndicatorRefreshListener {

   final WriteReviewActivity activity;

   WriteReviewRetryListener(WriteReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      activity.loadDraft();
   }

}
