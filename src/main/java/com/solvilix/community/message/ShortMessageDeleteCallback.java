/*
 * Callback for a delete request that the fragment starts with the message and its list index.
 * Success only shows a toast. On failure the message goes back into the fragment's list at that
 * index and the list is redrawn.
 */
package com.solvilix.community.message;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Message;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class ShortMessageDeleteCallback extends JsonResponseHandler {
    final ShortMessageFragment owner;
    final int position;
    final Message message;

    ShortMessageDeleteCallback(ShortMessageFragment context, int position, Message message) {
        this.owner = context;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        owner.showToast("删除成功！");
    }


    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        if (!owner.handleError(error)) {
            owner.showToast(error.getMessage());
        }
        // The index must still be within 0..messages.size(), or List.add throws
        // IndexOutOfBoundsException. This runs whether or not handleError consumed the error.
        owner.messages.add(position, message);
        owner.updateList();
    }
}
