/*
 * Stores a loaded topic on the detail activity, hands it to the book list adapter and signals
 * completion; a failure only calls onTopicLoadFailed.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.TopicBookList;

class TopicDetailCallback extends ModelCallback<TopicBookList> {

   final SingleTopicDetailActivity activity;
   
   TopicDetailCallback(SingleTopicDetailActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, TopicBookList topicDetail) {
      // FindBookByIdFunc reads activity.topic, so from here on it searches this topic's books.
      activity.topic = topicDetail;
      activity.bookListAdapter.setTopic(topicDetail);
      activity.onTopicLoaded();
   }

   @Override
   public void onFailure(ApiException error, JsonElement response) {
      activity.onTopicLoadFailed();
   }
   
}
