/*
 * Starts PictureListActivity for a result from NewTopicActivity. Request code 32 identifies this
 * picker's result when it comes back to onActivityResult.
 */
package com.solvilix.community.group.activity;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.activity.PictureListActivity;

class PickPictureClickListener implements View.OnClickListener {
  final NewTopicActivity activity;

  PickPictureClickListener(NewTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = PictureListActivity.createIntent(activity, 3);
    activity.startActivityForResult(intent, 32);
  }
}
