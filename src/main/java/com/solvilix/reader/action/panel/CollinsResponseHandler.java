/*
 * Receives Collins definitions for the current word. It caches them in the presenter's definitions
 * list, so fetchCollins can redraw without another request, and shows them together with
 * search.senseId. A null or empty reply leaves both the cache and the view unchanged. Errors go to
 * the activity first, then to a toast.
 */
package com.solvilix.reader.action.panel;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Collins;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CollinsResponseHandler extends ModelCallback<Collins> {
    final ActionPanelPresenter presenter;

    CollinsResponseHandler(ActionPanelPresenter presenter,
                           Class<Collins> clz) {
        super(clz);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int statusCode, Collins object) {
        if (object == null || object.definitions.isEmpty()) {
            return;
        }
        presenter.definitions.clear();
        presenter.definitions.addAll(object.definitions);
        presenter.view.showCollinsDefinitions(object.definitions, presenter.search.senseId);
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        if (presenter.activity.handleError(error))
            return;

        presenter.activity.showToast(error.getMessage());
    }
}
