package com.solvilix.community.media;

import android.widget.ImageView;

import com.bumptech.glide.g.a.c;

/**
 * Shows the image on its view as the parent target does, then tells an optional listener.
 */
final class ImageReadyTarget extends com.bumptech.glide.g.b.e {
    final ImageLoader.ImageLoadedListener listener;

    ImageReadyTarget(ImageView view, ImageLoader.ImageLoadedListener listener) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.b.b resource, c<? super com.bumptech.glide.load.resource.b.b> transition) {
        // The parent call runs first so the view already holds the image when the listener fires.
        super.a(resource, transition);
        if (listener != null) {
            listener.onImageLoaded();
        }
    }
}
