/*
 * Finishes the activity's search display when the server replies: the progress and the searching
 * view are hidden and the content shown, while an API error the activity does not handle becomes a
 * toast.
 */
package com.solvilix.community.word.searching;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class ShowResultCallback extends JsonResponseHandler {

    final WordSearchingActivity activity;

    ShowResultCallback(WordSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();
        activity.searchingProgressView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiError(ApiException e, JsonElement data) {
        if (!activity.handleError(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
