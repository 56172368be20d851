/*
 * Toggles the group description on fold-button clicks, using the button's selected state, which
 * GroupInfoFragment sets, as the flag.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

class FoldClickListener implements View.OnClickListener {

    final GroupInfoFragment fragment;

    FoldClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            fragment.collapseDescription();
        } else {
            fragment.expandDescription();
        }
    }
}
