/*
 * Puts a loaded list of topics into the activity and its adapter and shows the content; on failure
 * it reports the error, with a toast as the fallback, and shows the failure view.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookTopicList;

import java.util.List;

class TopicListCallback extends ModelCallback<BookTopicList> {

   final TopicListActivity activity;

   TopicListCallback(TopicListActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(final int statusCode, final List<BookTopicList> t) {
      // A null list leaves the earlier topics in place, and OpenTopicDetailListener indexes that
      // list by position.
      if (t != null) {
         activity.topics.clear();
         activity.topics.addAll(t);
      }
      activity.topicAdapter.setTopics(t);
      activity.showContent();
   }

   @Override
   public void onFailure(final ApiException error, final JsonElement response) {
      if (!activity.handleError(error)) {
         activity.showToast(error.getMessage());
      }
      activity.showLoadFailure();
   }
}
