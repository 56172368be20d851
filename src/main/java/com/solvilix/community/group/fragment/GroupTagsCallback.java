/*
 * Delivers the tag list requested by CreateGroupFragment.loadTags. On success the tags go into the
 * tag layout and its root view is made visible; on failure the indicator shows its retry state.
 * Both branches do nothing once the fragment's activity is detached, so a late reply touches no
 * views.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupTag;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class GroupTagsCallback extends ModelCallback<GroupTag> {

    final CreateGroupFragment fragment;

    GroupTagsCallback(CreateGroupFragment fragment, Class type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, List<GroupTag> results) {
        if (fragment.isActivityAttached()) {
            fragment.tagsLayout.setTags(results);
            fragment.tagsLayout.getRootView().setVisibility(View.VISIBLE);
            // showEmpty hides the indicator on success, and showFailure shows the retry state on
            // failure.
            fragment.showEmpty();
        }
    }

    @Override
    public void onFailure(ApiException error, JsonElement json) {
        if (fragment.isActivityAttached()) {
            fragment.showFailure();
        }
    }
}
