package com.solvilix.community.profile.presenter.impl;

import android.graphics.Bitmap;

import com.solvilix.account.AccountManager;
import com.solvilix.base.BaseActivity;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.model.Coins;
import com.solvilix.community.model.Stats;
import com.solvilix.community.profile.model.ProfileInfoRepository;
import com.solvilix.community.profile.presenter.ProfileInfoPresenter;
import com.solvilix.community.profile.presenter.ProfileInfoView;
import com.solvilix.model.User;
import com.solvilix.util.AppInitializer;

/**
 * Fills the profile view from the cached account and from network calls. The callback classes read
 * these package-private fields directly, so they are not private.
 */
public class ProfileInfoPresenterImpl implements ProfileInfoPresenter, ProfileInfoView.ProfileInfoViewListener{

    ProfileInfoRepository repository;
    ProfileInfoView view;
    BaseActivity context;

    public ProfileInfoPresenterImpl(BaseActivity context, ProfileInfoRepository repository, ProfileInfoView view) {
        this.context = context;
        this.repository = repository;
        this.view = view;
        view.setListener(this);
    }

    @Override
    public void loadUserInfo(){
        User user = AccountManager.getUser(context);
        view.setUserInfo(user.avatar, user.nickname);
    }

    @Override
    public void uploadAvatar(Bitmap bitmap) {
        // The upload starts only while the repository is active. The callback checks again,
        // because the screen may close before the reply arrives.
        if (repository.isActive()){
            repository.showUploading();
            byte[] data = AppInitializer.compressBitmap(bitmap, 500);
            CommunityApi.getInstance().uploadAvatar(context, data, new AvatarUploadCallback(this));
        }
    }

    @Override
    public void reload() {
        view.reset();
    }

    @Override
    public void loadAvatar() {
        User user = AccountManager.getUser(context);
        // With no cached user, the avatar stays as it is.
        if (user != null){
            view.setAvatar(user.avatar);
        }
    }

    @Override
    public void loadCoins() {
        // Requests are skipped while inactive, so no reply ever targets a closed screen.
        if (repository.isActive()){
            CommunityApi.getInstance().getCoinBalance(context, new CoinsCallback(this, Coins.class));
        }
    }

    @Override
    public void loadStats() {
        if (repository.isActive()){
            CommunityApi.getInstance().getBdcStatsToday(context, new StatsCallback(this, Stats.class));
        }
    }

    @Override
    public void loadNickname() {
        User user = AccountManager.getUser(context);
        if (user != null){
            view.setNickname(user.nickname);
        }
    }

    /**
     * The show and loading methods below only forward to the repository, which owns fetching and
     * loading state.
     */
    @Override
    public void showTeamInfo() {
        repository.fetchTeamInfo();
    }

    @Override
    public void showTeamList() {
        repository.fetchTeamList();
    }

    @Override
    public void showBadges() {
        repository.fetchBadges();
    }

    @Override
    public void showFamily() {
        repository.fetchFamily();
    }

    @Override
    public void showFriends() {
        repository.fetchFriends();
    }

    @Override
    public void showStudyDays() {
        repository.fetchStudyDays();
    }

    @Override
    public void showRanking() {
        repository.fetchRanking();
    }

    @Override
    public void showEmptyState() {
        repository.fetchEmptyState();
    }

    @Override
    public void showLoading() {
        repository.startLoading();
    }

    @Override
    public void hideLoading() {
        repository.stopLoading();
    }
}
