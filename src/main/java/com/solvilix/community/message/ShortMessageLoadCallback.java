package com.solvilix.community.message;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ShortMessagePage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * Replaces the whole message list with the loaded page. Paging is reset before the list is
 * refilled; updateList then shows the list or the empty view.
 */
class ShortMessageLoadCallback extends ModelCallback<ShortMessagePage> {
    final ShortMessageFragment owner;

    ShortMessageLoadCallback(ShortMessageFragment context, Class<ShortMessagePage> clazz) {
        super(clazz);
        this.owner = context;
    }

    @Override
    public void onSuccess(int statusCode, ShortMessagePage result) {
        owner.hideProgress();
        owner.resetLoadMore();
        owner.page = 2;

        owner.messages.clear();
        owner.messages.addAll(result.messages);
        owner.updateList();
    }

    @Override
    public void onFailure(ApiException error, JsonElement errorData) {
        owner.hideProgress();

        // The error text is shown as a toast only when the shared handler does not consume the
        // error.
        if (!owner.handleError(error)) {
            owner.showToast(error.getMessage());
        }
    }
}
