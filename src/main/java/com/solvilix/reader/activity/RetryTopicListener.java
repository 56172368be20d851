/*
 * Retry hook for the topic detail loading indicator that requests the same topic again, using the
 * id captured when the listener was created.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class RetryTopicListener implements IndicatorWrapper.IndicatorRefreshListener {
   
   final SingleTopicDetailActivity activity;
   final long topicId;
   
   RetryTopicListener(SingleTopicDetailActivity activity, long topicId) {
      this.activity = activity;
      this.topicId = topicId;
   }

   @Override
   public void onRefresh() {
      activity.loadTopic(topicId);
   }
}
