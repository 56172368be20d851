/*
 * Presents the user's own profile info. Name, avatar and nickname come synchronously from the
 * account stored by AccountManager. Coins, check-in stats and avatar uploads go through
 * CommunityApi and are finished by CoinsCallback, StatsCallback and AvatarUploadCallback, which
 * read the package-visible repository, view and context fields. View clicks are forwarded to the
 * repository.
 */
package com.solvilix.community.profile.presenter.impl;

import android.graphics.Bitmap;

import com.solvilix.account.AccountManager;
import com.solvilix.base.BaseActivity;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.model.Coins;
import com.solvilix.community.model.Stats;
import com.solvilix.community.profile.fragment.ProfileInfoRepository;
import com.solvilix.community.profile.presenter.ProfileInfoPresenter;
import com.solvilix.community.profile.presenter.ProfileInfoView;
import com.solvilix.model.User;
import com.solvilix.util.AppInitializer;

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
        // With no stored user the view is left as it is, and the same holds for loadAvatar and
        // loadNickname.
        User user = AccountManager.getUser(context);
        if (user != null){
            view.setUserInfo(user.avatar, user.nickname);
        }
    }

    @Override
    public void uploadAvatar(Bitmap bitmap) {
        // Nothing is uploaded or shown unless the repository is added. AvatarUploadCallback
        // dismisses the progress shown here when the upload succeeds.
        if (repository.isAdded()){
            repository.showProgress();
            byte[] data = AppInitializer.compressBitmap(bitmap, 500);
            CommunityApi.getInstance().uploadAvatar(context, data, new AvatarUploadCallback(this));
        }
    }

    @Override
    public void reload() {
        // Reload only reapplies the theme and fetches nothing.
        view.applyTheme();
    }

    @Override
    public void loadAvatar() {
        User user = AccountManager.getUser(context);
        if (user != null){
            view.setAvatar(user.avatar);
        }
    }

    @Override
    public void loadCoins() {
        // Requests start only while the repository is added, and the callbacks check again because
        // it may no longer be added when the response comes.
        if (repository.isAdded()){
            CommunityApi.getInstance().getCoinAccount(context, new CoinsCallback(this, Coins.class));
        }
    }

    @Override
    public void loadStats() {
        if (repository.isAdded()){
            // Today's stats feed only the check-in day count, through StatsCallback.
            CommunityApi.getInstance().getBdcStatsToday(context, new StatsCallback(this, Stats.class));
        }
    }

    @Override
    public void loadNickname() {
        User user = AccountManager.getUser(context);
        if (user != null){
            view.setUsername(user.nickname);
        }
    }

    /**
     * The click methods below only forward to the repository, which opens the screens.
     */
    @Override
    public void onAvatarClick() {
        repository.openPictureList();
    }

    @Override
    public void onBadgeWallClick() {
        repository.openBadgeWall();
    }

    @Override
    public void onCheckinClick() {
        repository.openCheckinCalendar();
    }

    @Override
    public void onCheerleadersClick() {
        repository.openCheerSquad();
    }

    @Override
    public void onCoinsClick() {
        repository.openCoins();
    }

    @Override
    public void onRedeemClick() {
        // The redeem entry opens a web page.
        repository.openWebPage();
    }

    @Override
    public void onInsuranceClick() {
        repository.openInsurance();
    }

    @Override
    public void onMessageClick() {
        repository.openMessages();
    }

    @Override
    public void onHelpAndFeedbackClick() {
        repository.openFeedback();
    }

    @Override
    public void onSettingClick() {
        // The settings entry runs the repository's custom action and does not open a settings
        // screen.
        repository.performCustomAction();
    }
}
