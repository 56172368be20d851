/*
 * Presents a user's team profile on the profile screen. showTeam records the user and starts three
 * independent requests whose callbacks fill the team name, badges and check-in days, while reload
 * repeats only the team request. Avatar uploads go through AvatarChangeCallback. View clicks go to
 * profileActivity with the stored values and with the team id that TeamCallback writes into
 * currentTeamId.
 */
package com.solvilix.community.profile.presenter.impl;

import android.graphics.Bitmap;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.Team;
import com.solvilix.community.model.UserBadge;
import com.solvilix.community.profile.activity.ProfileActivity;
import com.solvilix.community.profile.presenter.ProfileTeamPresenter;
import com.solvilix.community.profile.view.ProfileView;
import com.solvilix.util.AppInitializer;

public class ProfileTeamPresenterImpl implements ProfileTeamPresenter, ProfileView.ProfileViewListener {

    long currentTeamId;
    CommunityActivity activity;
    ProfileView teamView;
    ProfileActivity profileActivity;
    /**
     * The value -1 marks that showTeam has not yet accepted an id, so reload does nothing until
     * then.
     */
    private long userId = -1;
    private String avatar;
    private String nickname;

    public ProfileTeamPresenterImpl(CommunityActivity activity, ProfileActivity profileActivity, ProfileView teamView) {
        this.activity = activity;
        this.profileActivity = profileActivity;
        this.teamView = teamView;
        teamView.setListener(this);
    }

    @Override
    public void showTeam(long id, String userAvatar, String name) {
        // Negative ids are rejected, so userId never goes back to -1 once it is set.
        if (id < 0){
            return;
        }
        userId = id;
        teamView.setUserInfo(userAvatar, name);
        nickname = name;
        avatar = userAvatar;
        loadTeam(id);
        loadBadges(id);
        loadCheckinDays(id);
    }

    @Override
    public void uploadAvatar(Bitmap bitmap) {
        // There is no added check here, unlike in ProfileInfoPresenterImpl. AvatarChangeCallback
        // dismisses the activity's progress when the upload succeeds.
        activity.showProgress();
        byte[] data = AppInitializer.compressBitmap(bitmap, 500);
        CommunityApi.getInstance().uploadAvatar(activity, data, new AvatarChangeCallback(this));
    }

    @Override
    public void reload() {
        if (userId < 0) {
            return;
        }
        loadTeam(userId);
    }

    private void loadTeam(long id) {
        CommunityApi.getInstance().getTeamMemberByUser(activity, id, new TeamCallback(this, Team.class));
    }

    private void loadCheckinDays(long id) {
        CommunityApi.getInstance().getCheckinDays(activity, id, new CheckinDaysCallback(this));
    }

    private void loadBadges(long id) {
        CommunityApi.getInstance().getUserBadgerAwards(activity, id, new BadgesCallback(this, UserBadge.class));
    }

    final boolean isActive() {
        return this.activity != null && !this.activity.isFinishing();
    }

    @Override
    public void onCheckinClick() {
        // Before showTeam has run, this passes -1 with a null avatar and nickname.
        profileActivity.openCheckinList(userId, avatar, nickname);
    }

    @Override
    public void onGroupClick() {
        // Passes 0 until a team response has set currentTeamId.
        profileActivity.openUserProfile(currentTeamId);
    }

    @Override
    public void onAvatarClick() {
        profileActivity.openPictureList();
    }
}
