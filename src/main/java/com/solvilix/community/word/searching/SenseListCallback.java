/*
 * Loads the Collins senses for the fragment: a non-empty result replaces the fragment's sense list
 * and is shown as the other definitions together with the current search's sense id.
 */
package com.solvilix.community.word.searching;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Collins;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class SenseListCallback extends ModelCallback<Collins> {

    final WordSearchingPanelFragment fragment;

    SenseListCallback(WordSearchingPanelFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Collins collins) {
        // A null or empty result leaves the list and view as they were; a non-empty one needs
        // currentSearch to be set.
        if (collins != null && !collins.definitions.isEmpty()) {
            // update other definition list view
            fragment.senses.clear();
            fragment.senses.addAll(collins.definitions);
            fragment.resultHolder.showOtherDefinitions(collins.definitions, fragment.currentSearch.senseId);
        }
    }

    @Override
    public void onError(ApiException error, JsonElement data) {
        if (!fragment.handleError(error)) {
            fragment.showError(error.getMessage());
        }
    }
}
