/*
 * Image-load listener for GroupInviteActivity: once the image has loaded, the activity's progress
 * display is dismissed.
 */
package com.solvilix.community.group.activity;

import com.solvilix.community.media.ImageLoader;

class GroupInviteRetryListener implements ImageLoader.ImageLoadedListener {
  final GroupInviteActivity owner;

  GroupInviteRetryListener(GroupInviteActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onImageLoaded() {
    this.owner.dismissProgress();
  }
}
