/*
 * Handles the cancel tap on a selected photo thumbnail in FeedbackNewActivity. The thumbnail's tag
 * holds the image Uri, which is removed from ImageSelector. The thumbnail is then detached from
 * its parent and the photo button is shown again.
 */
package com.solvilix.community.feedback;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.view.PhotoItemView;

class FeedbackImageClickListener implements PhotoItemView.CancelClickListener {

    final FeedbackNewActivity activity;

    FeedbackImageClickListener(FeedbackNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick(PhotoItemView view) {
        Uri uri = (Uri) view.getTag();
        // A thumbnail without a Uri tag is left as it is, and the button stays unchanged.
        if (uri != null) {
            ImageSelector.removeImage(uri);
            // The removal only happens when the parent is a ViewGroup, since only a ViewGroup can
            // remove a child.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            activity.photoButton.setVisibility(View.VISIBLE);
        }
    }
}
