/*
 * Handles the reply to removing a word from the learning plan by calling view.showWordAdded
 * whatever the data holds. API errors go to activity.handleError, and the message is shown as a
 * toast when that returns false.
 */
package com.solvilix.reader.action.panel;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class RefreshCallback extends JsonResponseHandler {
    final ActionPanelPresenter presenter;

    RefreshCallback(ActionPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        presenter.view.showWordAdded();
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
