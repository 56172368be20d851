/*
 * Removes a certificate preview when its cancel control is tapped, dropping the image from the
 * shared selection as well.
 */
package com.solvilix.community.insurance2;

import android.net.Uri;
import android.view.ViewGroup;

import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.view.PhotoItemView;

class ImageCancelListener implements PhotoItemView.CancelClickListener {
    final InsuranceInfoFragment fragment;
    ImageCancelListener(InsuranceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelClick(PhotoItemView imageView) {
        // onActivityResult tags each preview with its image Uri, so a view without that tag is
        // left untouched.
        Uri uri = (Uri) imageView.getTag();

        if (uri != null) {
            // The selection is changed and the preview view is removed from its container.
            ImageSelector.removeImage(uri);
            // The view is removed only while it still has a ViewGroup parent.
            if (imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
        }
    }
}
