/*
 * Handles the reply to the finish request on the intensive reading screen. Success posts a sticky
 * FinishReadingEvent for the book and article, then opens the finish screen with the book details.
 * An API error shows the submit-failed dialog instead.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.event.FinishReadingEvent;

class IntensiveReadingFinishCallback extends JsonResponseHandler {
    final IntensiveReadingActivity activity;

    IntensiveReadingFinishCallback(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // The progress dialog is dismissed on both outcomes.
        activity.dismissProgress();
        // Sticky, so subscribers that register after this post still receive the event.
        EventBusHelper.postSticky(new FinishReadingEvent(activity.getBookId(), activity.getArticleId()));
        activity.startActivity(IntensiveReadingFinishActivity.createIntent(activity,
                activity.getBookTitle(),
                activity.getBookId(),
                activity.getBookPrice(),
                activity.getArticleId(),
                activity.isPurchased()));
    }

    @Override
    public void onApiError(ApiException error, JsonElement data) {
        activity.dismissProgress();
        if (!activity.isFinishing()) {
            activity.submitFailDialog.show();
        }
    }
}
