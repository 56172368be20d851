/*
 * Routes share-bar taps to CheckinWebFragment. WeChat taps pass false to shareWechat, and the
 * detail tap opens the award dialog.
 */
package com.solvilix.community.checkin;

class ShareBarListener implements ShareWindow.ShareWindowListener {

  final CheckinWebFragment fragment;

  ShareBarListener(CheckinWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onWeiboClick() {
    this.fragment.shareWeibo();
  }

  @Override
  public void onWechatClick() {
    this.fragment.shareWechat(false);
  }

  @Override
  public void onQzoneClick() {
    this.fragment.shareQzone();
  }

  @Override
  public void onDetailClick() {
    this.fragment.showAwardDialog();
  }
}
