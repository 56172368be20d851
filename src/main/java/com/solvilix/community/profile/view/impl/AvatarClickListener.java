/*
 * Forwards taps on a user profile's avatar area to that profile's listener, reading the listener
 * at click time so one set after construction still receives the tap.
 */
package com.solvilix.community.profile.view.impl;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final UserProfileViewImpl owner;

    AvatarClickListener(UserProfileViewImpl userProfileView) {
        owner = userProfileView;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onAvatarClick();
        }
    }
}
