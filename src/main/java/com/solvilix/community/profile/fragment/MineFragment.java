/*
 * Backs the mine page. onCreateView wraps the inflated layout in a UserProfileViewImpl and a
 * ProfileInfoPresenterImpl and asks for the user info. The presenter then calls back through the
 * ProfileInfoRepository methods to open badges, the check-in calendar, coins, messages, feedback,
 * web pages, insurance or the picture picker. Each time the page becomes visible, coins, stats and
 * nickname reload. Theme and avatar events arrive over the event bus, and a picked image returns
 * through onActivityResult for upload.
 */
package com.solvilix.community.profile.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.account.AccountManager;
import com.solvilix.base.BaseActivity;
import com.solvilix.base.BaseFragment;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.activity.SolvilixWebPageActivity;
import com.solvilix.community.badge.AttainedBadgeWallActivity;
import com.solvilix.community.checkin.CheckinCalendarActivity;
import com.solvilix.community.event.ChangeThemeEvent;
import com.solvilix.community.event.UserAvatarChangeEvent;
import com.solvilix.community.R;
import com.solvilix.community.feedback.FeedbackActivity;
import com.solvilix.community.insurance.InsuranceStatusChecker;
import com.solvilix.community.market.CoinsActivity;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.message.MessageActivity;
import com.solvilix.community.profile.presenter.ProfileInfoPresenter;
import com.solvilix.community.profile.presenter.impl.ProfileInfoPresenterImpl;
import com.solvilix.community.profile.view.impl.UserProfileViewImpl;
import com.solvilix.net.ApiModel;

public class MineFragment extends BaseFragment<ApiModel> implements ProfileInfoRepository {

    /**
     * Request code shared by openPictureList and onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_CODE_PICTURE = 32;

    private ProfileInfoPresenter presenter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Coins, today's stats and nickname are refreshed every time the page becomes visible and
        // isAdded() holds, not only on the first load.
        if (isVisibleToUser && isAdded()) {
            presenter.loadCoins();
            presenter.loadStats();
            presenter.loadNickname();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_mine_page, container, false);
        UserProfileViewImpl profileView = new UserProfileViewImpl(view);
        // The result of getActivity() is cast to BaseActivity, so a host of any other type throws
        // ClassCastException.
        presenter = new ProfileInfoPresenterImpl((BaseActivity) getActivity(), this, profileView);
        presenter.loadUserInfo();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events can arrive for the fragment's full
        // lifetime, not only while its view exists.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void openPictureList() {
        ImageSelector.clear();
        Intent intent = PictureListActivity.createIntent(getActivity(), 1);
        startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    @Override
    public void openBadgeWall() {
        // The badge wall opens for the user cached in AccountManager.
        Intent intent = AttainedBadgeWallActivity.newIntent(getContext(), AccountManager.getUser(getActivity()));
        startActivity(intent);
    }

    @Override
    public void openCheckinCalendar() {
        Intent intent = new Intent(getActivity(), CheckinCalendarActivity.class);
        startActivity(intent);
    }

    @Override
    public void openCheerSquad() {
        // The page address is ApiModel.BASE_URL with the "camp/cheer_squad/" path appended.
        String url = ApiModel.BASE_URL + "camp/cheer_squad/";
        Intent intent = SolvilixWebPageActivity.createIntent(getActivity(), url);
        startActivity(intent);
    }

    @Override
    public void openCoins() {
        Intent intent = new Intent(getActivity(), CoinsActivity.class);
        startActivity(intent);
    }

    @Override
    public void openWebPage() {
        Intent intent = SolvilixWebPageActivity.createIntent(getActivity(), SolvilixWebPageActivity.PAGE_URL);
        startActivity(intent);
    }

    @Override
    public void openInsurance() {
        // InsuranceCallback dismisses the progress dialog shown here when the check answers, if
        // the fragment is still added.
        showProgress();
        InsuranceStatusChecker.checkInsurance(new InsuranceCallback(this));
    }

    @Override
    public void openMessages() {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        startActivity(intent);
    }

    @Override
    public void openFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    @Override
    public void performCustomAction() {
        // Routes the presenter's custom action to the overridable onCustomAction hook.
        onCustomAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to the picker request with result code 34 and a non-null "image" Bitmap
        // leads to an avatar upload.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == 34) {
            Bitmap bitmap = data.getParcelableExtra("image");
            if (bitmap != null) {
                presenter.uploadAvatar(bitmap);
            }
        }
    }

    public void onEventMainThread(ChangeThemeEvent evt) {
        // A theme change makes the presenter reload the page.
        presenter.reload();
    }

    public void onEventMainThread(UserAvatarChangeEvent evt) {
        // An avatar change reloads only the avatar, not the rest of the page.
        presenter.loadAvatar();
    }

    /**
     * 供子类覆盖，默认不做任何事
     */
    public void onCustomAction() {

    }
}
