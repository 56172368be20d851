package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

/**
 * Reloads the topic list when the user asks to retry.
 */
class TopicListRetryListener implements IndicatorWrapper.IndicatorRefreshListener {

   final TopicListActivity activity;

   TopicListRetryListener(TopicListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      activity.loadData();
   }

}
