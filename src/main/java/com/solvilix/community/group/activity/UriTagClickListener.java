/*
 * Removes a picked photo when its cancel control is tapped. The Uri stored as the view's tag is
 * dropped from ImageSelector, and the view is taken out of its parent.
 */
package com.solvilix.community.group.activity;

import android.net.Uri;
import android.view.ViewGroup;

import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.view.PhotoItemView;

class UriTagClickListener implements PhotoItemView.CancelClickListener {
  final NewTopicActivity activity;

  UriTagClickListener(NewTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancelClick(PhotoItemView photoItemView) {
    Uri uri = (Uri) photoItemView.getTag();
    // A view without a Uri tag is left in place and nothing is removed.
    if (uri != null) {
      ImageSelector.removeImage(uri);
      if (photoItemView.getParent() instanceof ViewGroup) {
        ((ViewGroup) photoItemView.getParent()).removeView(photoItemView);
      }
    }
  }
}
