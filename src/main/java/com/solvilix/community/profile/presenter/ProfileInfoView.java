package com.solvilix.community.profile.presenter;

/**
 * The "mine" page: avatar, name, coins, check-in days and the menu rows, whose clicks go to
 * ProfileInfoViewListener.
 */
public interface ProfileInfoView {

    void setUserInfo(String avatar, String nickname);

    void setListener(ProfileInfoViewListener listener);

    void setUsername(String username);

    void setCoinsAmount(long number);

    void setCheckinDays(int number);

    void setAvatar(String url);

    void applyTheme();

    interface ProfileInfoViewListener {

        void onAvatarClick();

        void onBadgeWallClick();

        void onCheckinClick();

        void onCheerleadersClick();

        void onCoinsClick();

        void onRedeemClick();

        void onInsuranceClick();

        void onMessageClick();

        void onHelpAndFeedbackClick();

        void onSettingClick();
    }
}
