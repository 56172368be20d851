package com.solvilix.community.insurance2;

import android.net.Uri;

import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.view.PhotoItemView;

class ImageCancelListener implements PhotoItemView.CancelClickListener {
    final InsuranceInfoFragment fragment;
    ImageCancelListener(InsuranceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelClick(PhotoItemView imageView) {
        // The tag was set to the image uri when the preview was created. A null tag removes
        // nothing.
        Uri uri = (Uri) imageView.getTag();

        if (uri != null) {
            // Only the selection is changed here. The preview view is not touched.
            ImageSelector.removeImage(uri);
        }
    }
}
