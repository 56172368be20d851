/*
 * Keeps a process-wide list of picked image Uris and compresses them in the background. Callers
 * add and remove Uris, then call compressImages or compressImagesHighQuality. Each image gets a
 * ShareImageTask tagged with its list index. ImageSelectorCallback writes the results back into
 * the same static list and reports the ordered paths once every entry is compressed.
 */
package com.solvilix.community.media;

import android.content.Context;
import android.net.Uri;

import com.solvilix.community.sync.ShareImageTask;
import com.solvilix.util.ImagePathResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageSelector {

    /**
     * One picked image with its compression state. The compressed flag becomes true only through
     * setCompressedPath.
     */
    static class SelectedImage {
        private Uri uri;
        String compressedPath;
        boolean compressed;

        public SelectedImage(Uri uri) {
            this.uri = uri;
            this.compressedPath = "";
            this.compressed = false;
        }

        public void setCompressedPath(String compressedPath) {
            this.compressedPath = compressedPath;
            this.compressed = true;
        }

        public void reset() {
            compressedPath = "";
            compressed = false;
        }
    }

    /**
     * Shared with ImageSelectorCallback, which indexes it by the positions handed to each task.
     */
    static List<SelectedImage> selectedImages;

    /**
     * clear, clearSelection and reset all empty the list in the same way.
     */
    public static void clear() {
        selectedImages.clear();
    }

    public static void clearSelection() {
        selectedImages.clear();
    }

    public static void reset() {
        selectedImages.clear();
    }

    public static List<Uri> getSelectedUris() {
        List<Uri> uris = new ArrayList<Uri>();
        for (SelectedImage image : selectedImages) {
            uris.add(image.uri);
        }
        return uris;
    }

    static {
        selectedImages = new ArrayList<SelectedImage>();
    }

    /**
     * Adds only while fewer than limit images are held: with limit 9 and 9 already held, it
     * returns false. Duplicates are not checked.
     */
    public static boolean addImage(Uri uri, int limit) {
        boolean ok;
        if (selectedImages.size() < limit) {
            selectedImages.add(new SelectedImage(uri));
            ok = true;
        } else {
            ok = false;
        }
        return ok;
    }

    /**
     * Removes every entry whose Uri equals uri, so duplicates are removed together. Going through
     * the iterator avoids ConcurrentModificationException.
     */
    public static void removeImage(Uri uri) {
        Iterator<SelectedImage> iterator = selectedImages.iterator();
        while (iterator.hasNext()) {
            SelectedImage image = iterator.next();
            if (image.uri.equals(uri)) {
                iterator.remove();
            }
        }
    }

    public static boolean containsImage(Uri uri) {
        for (SelectedImage image : selectedImages) {
            if (uri.equals(image.uri)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSelectionEmpty() {
        return selectedImages.isEmpty();
    }

    public interface SelectionCallback {
        void onSuccess(List<String> images);
        void onFailure();
    }

    public static void compressImages(Context context, SelectionCallback callback) {
        // The value 1 here and 2 in compressImagesHighQuality are passed straight to
        // ShareImageTask as its quality argument.
        compressImagesWithQuality(context, 1, callback);
    }

    public static void compressImagesHighQuality(Context context, SelectionCallback callback) {
        compressImagesWithQuality(context, 2, callback);
    }

    /**
     * An empty selection starts no task, and the callback is never called.
     */
    private static void compressImagesWithQuality(Context context, int quality, SelectionCallback callback) {
        if (!selectedImages.isEmpty()) {
            // Clearing earlier results first stops the all-compressed check in
            // ImageSelectorCallback from passing on paths left from a previous run.
            for (SelectedImage image : selectedImages) {
                image.reset();
            }

            for (int i = 0; i < selectedImages.size(); ++i) {
                String path = ImagePathResolver.getPath(context, selectedImages.get(i).uri);
                // The index i is how the result is matched back to its entry, so the list must not
                // change until every task has reported.
                ShareImageTask task = new ShareImageTask(context, i, path, quality);
                task.setCallback(new ImageSelectorCallback(callback));
                task.execute();
            }
        }
    }
}
