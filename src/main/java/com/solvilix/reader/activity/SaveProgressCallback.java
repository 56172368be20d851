package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.event.FinishReadingEvent;

/**
 * Answers the "finish reading" request of the extensive reading screen: the article counts as
 * read, the shelf is told, and the reviews of the article open.
 */
class SaveProgressCallback extends JsonResponseHandler {

    final ExtensiveReadingActivity activity;

    SaveProgressCallback(ExtensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();
        EventBusHelper.postSticky(new FinishReadingEvent(activity.getBookId(), activity.getArticleId()));
        activity.startActivity(ArticleReviewActivity.newIntent(activity, activity.createReviewInfo()));
    }

    @Override
    public void onApiError(ApiException error, JsonElement response) {
        activity.dismissProgress();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
