/*
 * Collects per-image compression results for ImageSelector. Each success stores its path at the
 * task's index, and the wrapped SelectionCallback gets the full path list only once every selected
 * image is compressed.
 */
package com.solvilix.community.media;

import java.util.ArrayList;
import java.util.List;

import com.solvilix.community.sync.ShareImageTask;

final class ImageSelectorCallback implements ShareImageTask.ResultCallback {
    final ImageSelector.SelectionCallback callback;

    ImageSelectorCallback(ImageSelector.SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int where, String result) {
        // where is the list index the task was created with.
        ImageSelector.selectedImages.get(where).setCompressedPath(result);
        List<String> results = new ArrayList<>();
        for (ImageSelector.SelectedImage image : ImageSelector.selectedImages) {
            // Any entry still pending ends this call without reporting. The call that finds all
            // entries done builds the list in selection order.
            if (!image.compressed) {
                return;
            } else {
                results.add(image.compressedPath);
            }
        }
        if (callback != null) {
            callback.onSuccess(results);
        }
    }

    @Override
    public void onFailure() {
        // A failure is passed on as is and leaves the selection's stored paths untouched.
        if (callback != null) {
            callback.onFailure();
        }
    }
}
