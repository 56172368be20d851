/*
 * Completes topic publishing for NewTopicActivity. On success it dismisses the progress, shows a
 * success message, posts a sticky event and closes the screen.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.R;
import com.solvilix.community.event.PublistTopicEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.TopicThread;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class PublishTopicCallback extends ModelCallback<TopicThread> {
  final NewTopicActivity activity;

  PublishTopicCallback(NewTopicActivity activity, Class<TopicThread> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, TopicThread data) {
    activity.dismissProgress();
    activity.showToastById(R.string.biz_text_publish_success);
    // The event carries the forum id chosen in the spinner together with the thread returned by
    // the server.
    EventBusHelper.postSticky(new PublistTopicEvent(activity.selectedForumId, data));
    activity.finish();
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    // On error the screen stays open; handleError gets the first chance, otherwise the exception
    // message is toasted.
    if (!activity.handleError(exception)) {
      activity.showToast(exception.getMessage());
    }
  }
}
