/*
 * Opens the group management screen on click. Unlike the other row listeners it passes no group,
 * and GroupInfoFragment attaches it only for the leader.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.solvilix.community.group.activity.GroupManageActivity;

class GroupManageClickListener implements View.OnClickListener {

    final GroupInfoFragment fragment;

    GroupManageClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(
                GroupManageActivity.createIntent(fragment.getActivity())
        );
    }
}
