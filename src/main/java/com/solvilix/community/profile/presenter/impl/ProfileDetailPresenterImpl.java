/*
 * Loads and shows a user profile on the detail screen. showProfile stores the user's id, avatar
 * and nickname, shows the avatar and nickname at once, and starts three independent requests whose
 * callbacks fill the team name, badges and check-in days in any order. The view's clicks go to the
 * detail activity with the stored values and with the team id that DetailTeamCallback writes into
 * currentTeamId.
 */
package com.solvilix.community.profile.presenter.impl;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.Team;
import com.solvilix.community.model.UserBadge;
import com.solvilix.community.profile.activity.ProfileDetailActivity;
import com.solvilix.community.profile.presenter.ProfileDetailPresenter;
import com.solvilix.community.profile.view.CompactProfileView;

public class ProfileDetailPresenterImpl implements ProfileDetailPresenter, CompactProfileView.CompactProfileViewListener {

    long currentTeamId;
    private CommunityActivity activity;
    CompactProfileView detailView;
    private ProfileDetailActivity detailActivity;
    private long userId;
    private String avatar;
    private String nickname;

    public ProfileDetailPresenterImpl(CommunityActivity activity, ProfileDetailActivity detailActivity, CompactProfileView detailView) {
        this.activity = activity;
        this.detailActivity = detailActivity;
        this.detailView = detailView;
        detailView.setListener(this);
    }

    @Override
    public void showProfile(long id, String userAvatar, String name) {
        // Negative ids are ignored and leave all earlier state and views unchanged.
        if (id < 0){
            return;
        }
        userId = id;
        detailView.setUserInfo(userAvatar, name);
        nickname = name;
        avatar = userAvatar;
        loadTeam(id);
        loadBadges(id);
        loadCheckinDays(id);
    }

    private void loadTeam(long id) {
        CommunityApi.getInstance().getTeamMemberByUser(activity, id, new DetailTeamCallback(this, Team.class));
    }

    private void loadCheckinDays(long id) {
        CommunityApi.getInstance().getCheckinDays(activity, id, new DetailCheckinDaysCallback(this));
    }

    private void loadBadges(long id) {
        CommunityApi.getInstance().getUserBadgerAwards(activity, id, new DetailBadgesCallback(this, UserBadge.class));
    }

    final boolean isActive(){
        return this.activity != null && !this.activity.isFinishing();
    }

    @Override
    public void onCheckinClick() {
        // Before showProfile has run, this passes userId 0 with a null avatar and nickname.
        detailActivity.openCheckinList(userId, avatar, nickname);
    }

    @Override
    public void onGroupClick() {
        // Passes 0 until a team response has arrived.
        detailActivity.openUserProfile(currentTeamId);
    }
}
