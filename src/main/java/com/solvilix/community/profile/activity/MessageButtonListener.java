/*
 * Handles clicks from a profile screen's popup menu. Only when the clicked view is the one given
 * at construction does it start ShortMessageNewActivity for the activity's username.
 */
package com.solvilix.community.profile.activity;

import android.view.View;

import com.solvilix.community.message.ShortMessageNewActivity;
import com.solvilix.community.view.PopupMenu;

class MessageButtonListener implements PopupMenu.PopupItemClickListener {

    final UserProfileActivity activity;
    final View view;

    MessageButtonListener(UserProfileActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onItemClick(View itemView) {
        if (itemView == view) {
            activity.startActivity(ShortMessageNewActivity.createIntent(activity, activity.username));
        }
    }

}
