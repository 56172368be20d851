/*
 * Handles the getMyPosts response for ReplyMeFragment by filling the adapter or showing the empty
 * container. While the activity is attached, both outcomes stop the spinner.
 */
package com.solvilix.community.forum.ui;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.community.model.TopicDetail;

import java.util.List;

class ReplyListCallback extends ModelCallback<TopicDetail> {

    final ReplyMeFragment fragment;

    ReplyListCallback(ReplyMeFragment fragment, Class model) {
        super(model);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, List<TopicDetail> details) {
        if (fragment.isActivityAttached()) {
            // A null or empty list only reveals the empty container; the adapter is given nothing,
            // so any rows it already holds stay in it.
            if (details == null || details.isEmpty()) {
                fragment.emptyContainer.setVisibility(View.VISIBLE);
            } else {
                fragment.adapter.setTopics(details);
                fragment.emptyContainer.setVisibility(View.GONE);
            }
            fragment.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(ApiException e, JsonElement jsonElement) {
        if (fragment.isActivityAttached()) {
            fragment.setRefreshing(false);
            // The toast with the exception message appears only when handleError returns false.
            if (!fragment.handleError(e)) {
                fragment.showToast(e.getMessage());
            }
        }
    }
}
