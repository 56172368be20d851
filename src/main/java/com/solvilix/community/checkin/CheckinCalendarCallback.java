/*
 * Routes taps on the SharePanel's share targets to CheckinCalendarActivity's share methods, while
 * copy-link taps do nothing.
 */
package com.solvilix.community.checkin;

import android.content.Context;

import com.solvilix.community.sync.SharePanel;

class CheckinCalendarCallback extends SharePanel {

  final CheckinCalendarActivity activity;

  CheckinCalendarCallback(CheckinCalendarActivity activity, Context context, boolean showAsPopup) {
    super(context, showAsPopup);
    this.activity = activity;
  }

  @Override
  public void onWeiboClick() {
    this.activity.shareToWeibo();
  }

  @Override
  public void onFriendsCircleClick() {
    // Friends-circle taps pass false and WeChat chat taps pass true to shareToWechat.
    this.activity.shareToWechat(false);
  }

  @Override
  public void onWeixinClick() {
    this.activity.shareToWechat(true);
  }

  @Override
  public void onQzoneClick() {
    this.activity.shareToQzone();
  }

  @Override
  public void onCopyLinkClick() {}
}
