/*
 * Stores the team id on ProfileTeamPresenterImpl and shows the team name while the activity is not
 * finishing.
 */
package com.solvilix.community.profile.presenter.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Team;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class TeamCallback extends ModelCallback<Team> {

    final ProfileTeamPresenterImpl presenter;

    TeamCallback(ProfileTeamPresenterImpl presenter, Class clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onData(int i, Team team) {
        if (!presenter.isActive()) {
            return;
        }
        if (team != null) {
            presenter.currentTeamId = team.team.id;
            presenter.teamView.setGroupName(team.team.name);
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement json) {
        // An error clears the group name, so a name from an earlier load is not left on screen
        // after a reload fails.
        presenter.teamView.setGroupName("");
    }
}
