/*
 * Handles the word lookup reply. On data it dismisses the progress dialog, opens the word result
 * screen with the raw JSON and clears the query. On an API error it shows a message.
 */
package com.solvilix.reader.navigation;

import com.google.gson.JsonElement;
import com.solvilix.community.word.searching.WordSearchingActivity;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class WordSearchCallback extends JsonResponseHandler {

    final WordSearchController controller;


    WordSearchCallback(WordSearchController controller) {
        this.controller = controller;
    }


    @Override
    public void onData(int statusCode, JsonElement data) {
        // A missing or finishing activity gets no UI updates.
        if (!controller.isActivityAlive()) {
            return;
        }
        controller.activity.dismissProgress();
        if (data != null) {
            WordSearchingActivity.start(controller.activity, data.toString());
            // 搜索结果后，清除输入框内容
            controller.clearQuery();
        }
    }


    @Override
    public void onApiError(ApiException error, JsonElement jsonElement) {
        if (controller.isActivityAlive()) {
            // The activity's own error handling comes first; the toast shows only when that
            // handling declines the error.
            if (!controller.activity.handleError(error)) {
                controller.activity.showToast(error.getMessage());
            }
        }
    }
}
