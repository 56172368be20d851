/*
 * Handles the reply to adding the searched word to the learning plan. When the data is a JSON
 * object, the returned id is stored as search.learningId, which onAddDefinition and the forget
 * action rely on, and the view shows the word as added. Errors go to activity.handleError first,
 * and a toast appears only when it returns false.
 */
package com.solvilix.reader.action.panel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class AddLearningCallback extends JsonResponseHandler {
    final ActionPanelPresenter presenter;

    AddLearningCallback(ActionPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        if (data.isJsonObject()) {
            JsonObject learningObject = data.getAsJsonObject();
            if (presenter.search != null) {
                presenter.search.learningId = learningObject
                        .get("id").getAsLong();
            }
            presenter.view.showWordAdded();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        if (presenter.activity.handleError(error)) {
            return;
        } else {
            presenter.activity.showToast(error.getMessage());
        }
    }
}
