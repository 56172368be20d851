/*
 * Records the team id for ProfileDetailPresenterImpl and shows the team name in the detail view.
 */
package com.solvilix.community.profile.presenter.impl;

import com.solvilix.community.model.Team;
import com.solvilix.net.ModelCallback;

class DetailTeamCallback extends ModelCallback<Team> {

    final ProfileDetailPresenterImpl presenter;

    DetailTeamCallback(ProfileDetailPresenterImpl presenter, Class clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, Team team) {
        if (!presenter.isActive()) {
            return;
        }
        if (team != null) {
            // onGroupClick opens this id later, and until a response arrives it stays 0.
            presenter.currentTeamId = team.team.id;
            presenter.detailView.setGroupName(team.team.name);
        }
    }
}
