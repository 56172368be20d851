/*
 * Sizes the add-image button once the image container has been laid out and its width is known.
 * Each side is a third of the container width, less half the delete icon's size. The result is
 * stored in imageWidth and imageHeight.
 */
package com.solvilix.community.group.activity;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.solvilix.community.R;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final NewTopicActivity activity;

  ImageLayoutListener(NewTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // The listener is removed first so the sizing runs only on the first layout pass.
    activity.imageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    Drawable d = activity.getResources().getDrawable(R.drawable.biz_icon_delete);
    LinearLayout.LayoutParams params =
        ((LinearLayout.LayoutParams) activity.addImageButton.getLayoutParams());
    // For example, a 900 px container and a 48 px icon give 300 - 24 = 276 px. Both sides use the
    // container width, so the button is square when the icon is.
    params.width = activity.imageContainer.getWidth() / 3 - d.getIntrinsicWidth() / 2;
    params.height = activity.imageContainer.getWidth() / 3 - d.getIntrinsicHeight() / 2;
    activity.addImageButton.setLayoutParams(params);
    activity.imageWidth = params.width;
    activity.imageHeight = params.height;
  }
}
