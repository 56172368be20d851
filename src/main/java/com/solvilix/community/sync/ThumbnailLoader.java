/*
 * Loads shrunken copies of local pictures into image views, answering from a memory cache when it
 * can. loadThumbnail tags the view with the uri and either returns the cached bitmap or starts a
 * LoadTask. The task decodes and scales the picture in the background, then caches the result and
 * sets it only if the view's tag still matches. The tasks list holds the loads not yet delivered,
 * so cancel can stop them.
 */
package com.solvilix.community.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads small thumbnails of local pictures for the picture grid. A cached thumbnail is returned
 * at once; otherwise null is returned and the thumbnail is set on the view when it is ready,
 * unless the view has been rebound to another uri by then.
 */
public class ThumbnailLoader {

    private static final int THUMB_SIDE = 200;

    private final Context context;
    /**
     * Holds up to 60 bitmaps, since each entry counts as one toward the size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(60);
    private final List<LoadTask> tasks = new ArrayList<>();

    public ThumbnailLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public Bitmap loadThumbnail(String uri, ImageView view) {
        // The view is tagged before any return, so a load still running for an earlier uri sees a
        // different tag and leaves the view alone.
        view.setTag(uri);
        Bitmap cached = uri == null ? null : cache.get(uri);
        if (cached != null || uri == null || !uri.contains(":")) {
            return cached;
        }
        LoadTask task = new LoadTask(uri, view);
        tasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return null;
    }

    /**
     * Stops the loads still running.
     */
    public void cancel() {
        for (LoadTask task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }

    private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        final String uri;
        final ImageView view;

        LoadTask(String uri, ImageView view) {
            this.uri = uri;
            this.view = view;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                Bitmap full = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(uri));
                if (full == null) {
                    return null;
                }
                // Example: an 800x600 picture gives scale 0.25 and a 200x150 thumbnail; a 150x100
                // picture gives a scale above 1 and is kept as is.
                float scale = (float) THUMB_SIDE / Math.max(full.getWidth(), full.getHeight());
                if (scale >= 1) {
                    return full;
                }
                // The floor of 1 stops a very thin picture from scaling to zero pixels; for
                // example, 4000x10 gives a height of 1.
                Bitmap thumb = Bitmap.createScaledBitmap(full, Math.max(1, (int) (full.getWidth() * scale)),
                        Math.max(1, (int) (full.getHeight() * scale)), true);
                full.recycle();
                return thumb;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            tasks.remove(this);
            if (bitmap != null) {
                // The bitmap is cached even when the view has moved on, so the next request for
                // this uri is answered at once.
                cache.put(uri, bitmap);
                if (uri.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }
}
