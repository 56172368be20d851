/*
 * Works like BitmapTarget, but asks Glide for a bitmap at the fixed width and height that
 * ImageLoader.loadBitmapSized passes in, then hands it to the callback, which must not be null.
 */
package com.solvilix.community.media;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;

final class SizedBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap>  {
    final ImageLoader.BitmapCallback callback;

    SizedBitmapTarget(int w, int h, ImageLoader.BitmapCallback callback) {
        super(w, h);
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation transition) {
        callback.onBitmapLoaded(resource);
    }
}
