/*
 * Handles the load of a conversation's replies. Loaded replies are appended to the activity's
 * list, that whole list is pushed into the adapter and the list scrolls to the end. Progress is
 * hidden on success and on every failure.
 */
package com.solvilix.community.message;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ShortMessageReply;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ShortMessageReplyLoadCallback extends ModelCallback<ShortMessageReply> {
    final ShortMessageReplyActivity activity;

    ShortMessageReplyLoadCallback(ShortMessageReplyActivity activity, Class<ShortMessageReply> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<ShortMessageReply> data) {
        // Null or empty data adds nothing. setReplies then ignores an activity list that is still
        // empty.
        if (data != null && !data.isEmpty()) {
            activity.replies.addAll(data);
        }
        // setReplies copies the list, so activity.replies stays the list that later loads append
        // to.
        activity.replyAdapter.setReplies(activity.replies);
        // Passing the count as the position scrolls to the last row.
        activity.listView.setSelection(activity.listView.getCount());

        activity.dismissProgress();
    }

    @Override
    public void onFailure(ApiException error, JsonElement errorData) {
        // Hidden before error handling, so both error branches leave progress closed.
        activity.dismissProgress();
        if (activity.handleError(error)) {
            return;
        }

        activity.showToast(error.getMessage());
    }
}
