/*
 * Handles the server reply after a Collins sense is chosen: it applies that sense to the
 * presenter's current search, shows its definition and loads examples. Errors go to the activity,
 * or to a toast when the activity does not take them.
 */
package com.solvilix.reader.action.panel;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Collins;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class CollinsSenseCallback extends JsonResponseHandler {
    final ActionPanelPresenter controller;
    final Collins.Definition definition;

    CollinsSenseCallback(ActionPanelPresenter presenter, Collins.Definition def) {
        controller = presenter;
        definition = def;
    }

    @Override
    public void onData(int i, JsonElement element) {
        // Acts only while this handler is still the presenter's addHandler, so a reply to an older
        // request is dropped without even dismissing the progress dialog.
        if (this == controller.addHandler) {
            controller.activity.dismissProgress();
            controller.search.senseId = this.definition.senseId;
            controller.view.showCollinsDefinition(this.definition);
            controller.loadExamples(controller.search.id);
        }
    }

    @Override
    public void onApiError(ApiException exception, JsonElement element) {
        if (!controller.activity.handleError(exception)) {
            controller.activity.showToast(exception.getMessage());
        }
    }
}
