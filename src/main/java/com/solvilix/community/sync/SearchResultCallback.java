/*
 * Handles the reply to a word search started by SearchController, acting only while its activity
 * is still alive.
 */
package com.solvilix.community.sync;

import com.google.gson.JsonElement;
import com.solvilix.community.word.searching.WordSearchingActivity;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class SearchResultCallback extends JsonResponseHandler {

    final SearchController controller;

    SearchResultCallback(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // With null data the progress is dismissed, but no screen opens and the query stays in
        // place.
        if (controller.isActivityAlive()) {
            controller.activity.dismissProgress();
            if (data != null) {
                WordSearchingActivity.start(controller.activity, data.toString());
                controller.clear();
            }
        }
    }

    @Override
    public void onApiError(
            ApiException error, JsonElement data) {
        if (!controller.isActivityAlive()) return;
        // The activity's handleError gets the first chance; only when it returns false is the
        // error message shown as a toast.
        if (!controller.activity.handleError(error)) {
            controller.activity.showToast(error.getMessage());
        }
    }
}
