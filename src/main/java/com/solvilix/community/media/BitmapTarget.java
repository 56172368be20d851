/*
 * Hands a bitmap from a Glide load to an ImageLoader.BitmapCallback. ImageLoader.loadBitmap
 * creates one per request, and Glide calls onResourceReady once the bitmap is decoded.
 */
package com.solvilix.community.media;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;

final class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final ImageLoader.BitmapCallback callback;

    BitmapTarget(ImageLoader.BitmapCallback callback) {
        // No size is passed, so SimpleTarget's default size applies to the load.
        super();
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation transition) {
        callback.onBitmapLoaded(resource);
    }
}
