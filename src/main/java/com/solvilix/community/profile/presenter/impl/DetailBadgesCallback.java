/*
 * Handles badges for ProfileDetailPresenterImpl the same way as the team screen does: the img of
 * each UserBadge, in response order, goes to the detail view unless the activity is finishing.
 */
package com.solvilix.community.profile.presenter.impl;

import com.solvilix.community.model.UserBadge;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class DetailBadgesCallback extends ModelCallback<UserBadge> {

    final ProfileDetailPresenterImpl presenter;

    DetailBadgesCallback(ProfileDetailPresenterImpl presenter, Class clazz) {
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
        presenter.detailView.setBadges(badges);
    }
}
