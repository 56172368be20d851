package com.solvilix.community.profile.fragment;

/**
 * What ProfileInfoPresenterImpl asks of MineFragment: its state and progress, and the screens
 * each menu row opens.
 */
public interface ProfileInfoRepository {

    boolean isAdded();

    void showProgress();

    void dismissProgress();

    void showToast(String text);

    void openPictureList();

    void openBadgeWall();

    void openCheckinCalendar();

    void openCheerSquad();

    void openCoins();

    void openWebPage();

    void openInsurance();

    void openMessages();

    void openFeedback();

    void performCustomAction();
}
