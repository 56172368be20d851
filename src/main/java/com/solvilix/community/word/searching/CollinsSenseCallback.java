/*
 * Confirms the choice of one Collins sense in the activity: once the server accepts it, the search
 * takes that sense id, the definition is shown and the search result is refreshed.
 */
package com.solvilix.community.word.searching;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Collins;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class CollinsSenseCallback extends JsonResponseHandler {

    final WordSearchingActivity activity;
    final Collins.Definition definition;

    CollinsSenseCallback(WordSearchingActivity activity, Collins.Definition definition) {
        this.activity = activity;
        this.definition = definition;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // Only the callback still stored as the activity's current one applies its result, so a
        // reply to an earlier choice cannot overwrite a later one.
        if (this == activity.currentCollinsCallback) {
            activity.search.senseId = definition.senseId;
            activity.resultHolder.showCollinsDefinition(definition);
            activity.refreshSearchResult();
        }
    }

    @Override
    public void onApiError(ApiException cause, JsonElement data) {
        if (!activity.handleError(cause)) {
            activity.showToast(cause.getMessage());
        }
    }
}
