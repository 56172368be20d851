/*
 * Handles the server reply to a group-creation request made from a CreateGroupFragment. On success
 * it saves the new group's id with TeamIdStore, opens the group detail screen, finishes the host
 * activity and posts a sticky GroupCreateSuccessEvent. On failure it shows the error message,
 * unless the fragment's handleError consumes it.
 */
package com.solvilix.community.group.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.event.GroupCreateSuccessEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.media.TeamIdStore;
import com.solvilix.community.model.Group;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CreateGroupCallback extends ModelCallback<Group> {

    final CreateGroupFragment activity;

    CreateGroupCallback(CreateGroupFragment fragment, Class model) {
        super(model);
        this.activity = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Group group) {
        // Every step is skipped once the fragment is detached, because the steps before the event
        // post all use the fragment or its activity.
        if (activity.isActivityAttached()) {
            activity.dismissProgress();
            activity.showToast("创建成功");
            TeamIdStore.saveTeamId(activity.getActivity(), group.id);
            GroupNavigator.openGroupDetail(activity.getBaseActivity());
            activity.getActivity().finish();
            EventBusHelper.postSticky(new GroupCreateSuccessEvent());
        }
    }

    @Override
    public void onFailure(ApiException e, JsonElement json) {
        if (activity.isActivityAttached() && !activity.handleError(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
