/*
 * Loads the Collins definitions for the activity: a non-empty result replaces the activity's
 * definition list and is shown as the other definitions, together with the current search's sense
 * id.
 */
package com.solvilix.community.word.searching;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Collins;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CollinsLoadCallback extends ModelCallback<Collins> {

    final WordSearchingActivity activity;

    CollinsLoadCallback(WordSearchingActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Collins collins) {
        if (collins != null && !collins.definitions.isEmpty()) {
            activity.collinsDefinitions.clear();
            activity.collinsDefinitions.addAll(collins.definitions);
            activity.resultHolder.showOtherDefinitions(collins.definitions, activity.search.senseId);
        }

        // The progress is closed on every success, including a null or empty result, which leaves
        // the stored list unchanged.
        activity.dismissProgress();
    }

    @Override
    public void onError(ApiException error, JsonElement data) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
