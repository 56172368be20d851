/*
 * Opens the invite screen for the group shown in a GroupInfoFragment. The fragment attaches this
 * listener only for group members, and the group is read at click time.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.solvilix.community.group.activity.GroupInviteActivity;

class GroupInviteClickListener implements View.OnClickListener {

    final GroupInfoFragment fragment;

    GroupInviteClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.startActivity(
                GroupInviteActivity.createIntent(fragment.getActivity(), fragment.group)
        );
    }
}
