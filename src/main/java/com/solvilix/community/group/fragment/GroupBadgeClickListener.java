/*
 * Opens the badge screen for the group shown in a GroupInfoFragment when its badge row is clicked,
 * reading the fragment's group at click time.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.solvilix.community.group.activity.GroupBadgeActivity;

class GroupBadgeClickListener implements View.OnClickListener {

    final GroupInfoFragment fragment;

    GroupBadgeClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.startActivity(
                GroupBadgeActivity.createIntent(fragment.getActivity(), fragment.group)
        );
    }
}
