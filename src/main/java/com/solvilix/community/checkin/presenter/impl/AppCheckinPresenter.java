/*
 * Routes app-switch clicks from a CheckinView to a CheckinDialogListener, and passes chosen-app
 * results back to that view. The constructor registers this object as the view's listener, so
 * clicks reach it as soon as it is built. For each app button, a running package that already
 * matches the target cancels the dialog. Any other package hands the target package name to
 * onSelected.
 */
package com.solvilix.community.checkin.presenter.impl;

import org.apache.commons.lang.StringUtils;

import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.checkin.dialog.CheckinDialogListener;
import com.solvilix.community.checkin.presenter.AppChosenListener;
import com.solvilix.community.checkin.view.CheckinView;

/**
 * 处理签到时命令应用间的切换
 */
public class AppCheckinPresenter implements AppChosenListener, CheckinView.CheckinViewListener {

  private CommunityActivity activity;
  private CheckinView view;
  private CheckinDialogListener navigator;

  public AppCheckinPresenter(CommunityActivity activity, CheckinDialogListener navigator, CheckinView view) {
    this.activity = activity;
    this.view = view;
    this.navigator = navigator;
    this.view.setListener(this);
  }

  @Override
  public void onNewsAppClick() {
    // StringUtils.equals returns false rather than throwing when getPackageName() is null, so a
    // null package falls through to onSelected.
    if (StringUtils.equals(activity.getPackageName(), "com.solvilix.news")) {
      // 已经是当前的应用
      navigator.onCancel();
    } else {
      navigator.onSelected("com.solvilix.news");
    }
  }

  @Override
  public void onReaderAppClick() {
    if (StringUtils.equals(activity.getPackageName(), "com.solvilix.reader")) {
      // 已经是当前的应用
      navigator.onCancel();
    } else {
      navigator.onSelected("com.solvilix.reader");
    }
  }

  @Override
  public void onAppChosen(String token, String name) {
    view.onAppChosen(token, name);
  }
}
