package com.solvilix.community.media;

import android.graphics.Bitmap;

import com.bumptech.glide.g.a.c;

/**
 * Like SizedBitmapTarget but with no explicit size.
 */
final class BitmapTarget extends com.bumptech.glide.g.b.j<Bitmap> {
    final ImageLoader.BitmapCallback callback;

    BitmapTarget(ImageLoader.BitmapCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void a(Bitmap resource, c transition) {
        // callback must be non-null; there is no check here.
        callback.onBitmapLoaded(resource);
    }
}
