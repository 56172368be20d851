/*
 * Turns the badge list for ProfileTeamPresenterImpl into image strings, one per UserBadge in
 * response order, and passes them to the team view, skipping this once the activity is finishing.
 */
package com.solvilix.community.profile.presenter.impl;

import com.solvilix.community.model.UserBadge;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class BadgesCallback extends ModelCallback<UserBadge> {

    final ProfileTeamPresenterImpl presenter;

    BadgesCallback(ProfileTeamPresenterImpl presenter, Class clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onData(int i, List<UserBadge> models) {
        if (!presenter.isActive()) {
            return;
        }
        List<String> badges = new ArrayList<>();
        for (UserBadge model : models) {
            badges.add(model.img);
        }
        presenter.teamView.setBadges(badges);
    }
}
