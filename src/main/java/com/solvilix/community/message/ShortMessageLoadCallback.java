package com.solvilix.community.message;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ShortMessagePage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * Replaces the whole message list with the loaded page. Paging is reset and the empty view hidden
 * before the list is refilled.
 */
class ShortMessageLoadCallback extends ModelCallback<ShortMessagePage> {
    final ShortMessageActivity owner;

    ShortMessageLoadCallback(ShortMessageActivity context, Class<ShortMessagePage> clazz) {
        super(clazz);
        this.owner = context;
    }

    @Override
    public void onSuccess(int statusCode, ShortMessagePage result) {
        owner.hideLoading();
        owner.resetPaging();
        owner.hideEmptyView();

        owner.loadState = 2;
        owner.messages.clear();
        owner.messages.addAll(result.messages);
        owner.refreshList();
    }

    @Override
    public void onFailure(ApiException error, JsonElement errorData) {
        owner.hideLoading();

        // The error text is shown as a toast only when the shared handler does not consume the
        // error.
        if (!owner.handleApiError(error)) {
            owner.showToast(error.getMessage());
        }
    }
}
