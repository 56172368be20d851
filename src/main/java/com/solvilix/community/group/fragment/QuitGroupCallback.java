/*
 * Handles the server reply to a quit-group request from GroupInfoFragment. Success returns to the
 * group list, posts a sticky QuitGroupEvent and finishes the activity. An API error is shown
 * unless the fragment's handleError consumes it, and an unauthorized reply shows a re-login
 * message. Each of the three paths does nothing once the fragment is detached.
 */
package com.solvilix.community.group.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.event.QuitGroupEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class QuitGroupCallback extends JsonResponseHandler {

    final GroupInfoFragment fragment;

    QuitGroupCallback(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        if (fragment.isActivityAttached()) {
            fragment.dismissProgress();
            GroupNavigator.backToGroupList(fragment.getContext());
            EventBusHelper.postSticky(new QuitGroupEvent());
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onApiError(ApiException e, JsonElement data) {
        if (fragment.isActivityAttached() && !fragment.handleError(e)) {
            fragment.showToast(e.getMessage());
        }
    }

    @Override
    protected void onUnauthorized() {
        if (fragment.isActivityAttached()) {
            fragment.dismissProgress();
            fragment.showToast("登录超时，请重新登录");
        }
    }
}
