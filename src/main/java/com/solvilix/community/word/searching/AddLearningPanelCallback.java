/*
 * Records the id returned by an add-to-learning request made from the panel fragment on its
 * current search, then swaps the add-learning view for the content view; API errors go to the
 * fragment's handler or error display.
 */
package com.solvilix.community.word.searching;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class AddLearningPanelCallback extends JsonResponseHandler {

    final WordSearchingPanelFragment fragment;

    AddLearningPanelCallback(WordSearchingPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // Replies that arrive after the fragment is no longer active, or bodies that are not JSON
        // objects, are dropped so no view of a gone fragment is touched and getAsJsonObject cannot
        // throw.
        if (!fragment.isActive() || !data.isJsonObject()) {
            return;
        }

        JsonObject obj = data.getAsJsonObject();
        if (fragment.currentSearch != null) {
            fragment.currentSearch.learningId = obj.get("id").getAsLong();
        }
        fragment.addLearningView.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiError(ApiException cause, JsonElement data) {
        // API errors are likewise ignored once the fragment is inactive.
        if (!fragment.isActive()) {
            return;
        }

        if (!fragment.handleError(cause)) {
            fragment.showError(cause.getMessage());
        }
    }
}
