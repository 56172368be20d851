/*
 * Glide view target that shows the loaded drawable in its ImageView like the standard target, then
 * tells an optional ImageLoadedListener. ImageLoader.loadImageWithCallback uses it.
 */
package com.solvilix.community.media;

import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

final class ImageReadyTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    final ImageLoader.ImageLoadedListener listener;

    ImageReadyTarget(ImageView view, ImageLoader.ImageLoadedListener listener) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
        // Calling super first puts the drawable into the view, so the listener runs with the image
        // already set.
        super.onResourceReady(resource, transition);
        if (listener != null) {
            listener.onImageLoaded();
        }
    }
}
