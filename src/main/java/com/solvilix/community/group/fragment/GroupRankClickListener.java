/*
 * Opens the member ranking screen for the displayed group on click, passing only the group id read
 * from the fragment when the click happens.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.solvilix.community.group.activity.GroupUserRankActivity;

class GroupRankClickListener implements View.OnClickListener {

    final GroupInfoFragment fragment;

    GroupRankClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.startActivity(
                GroupUserRankActivity.createIntent(fragment.getActivity(), fragment.group.id)
        );
    }
}
