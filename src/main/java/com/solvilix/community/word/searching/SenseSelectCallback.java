/*
 * Applies a Collins sense picked in the fragment once the server accepts it: the loading is
 * hidden, the search takes the sense id, the definition is shown and the examples are fetched
 * again for it.
 */
package com.solvilix.community.word.searching;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Collins;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class SenseSelectCallback extends JsonResponseHandler {

    final WordSearchingPanelFragment fragment;
    final Collins.Definition definition;

    SenseSelectCallback(WordSearchingPanelFragment fragment, Collins.Definition definition) {
        this.fragment = fragment;
        this.definition = definition;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // Only the fragment's current sense callback acts, so a late reply to an earlier pick is
        // ignored.
        if (!fragment.isActive() || this != fragment.senseCallback) {
            return;
        }

        fragment.hideLoading();

        fragment.currentSearch.senseId = definition.senseId;
        fragment.resultHolder.showCollinsDefinition(definition);
        // 重新抓取例句数据
        fragment.loadExamples();
    }

    @Override
    public void onApiError(ApiException cause, JsonElement data) {
        if (!fragment.handleError(cause)) {
            fragment.showError(cause.getMessage());
        }
    }
}
