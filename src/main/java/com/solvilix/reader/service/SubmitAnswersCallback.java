/*
 * Handles the result of submitting pending answers: success clears the service's pending list and
 * posts SubmitAnswerEvent status 1, while an API error posts status 2 and keeps the list.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.event.SubmitAnswerEvent;

class SubmitAnswersCallback extends JsonResponseHandler {

    final IntensiveReadingService service;

    SubmitAnswersCallback(IntensiveReadingService service) {
        super();
        this.service = service;
    }

    @Override
    public void onData(int status, JsonElement data) {
        // Cleared only on success, so after a failed submit the answers are still there to retry
        // or to store with saveLocally.
        service.pendingAnswers.clear();
        EventBusHelper.postSticky(new SubmitAnswerEvent(1));
    }

    @Override
    public void onApiError(ApiException e, JsonElement data) {
        EventBusHelper.postSticky(new SubmitAnswerEvent(2));
    }
}
