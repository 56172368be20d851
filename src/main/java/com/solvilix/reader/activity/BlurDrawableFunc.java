/*
 * Middle stage of the blur pipeline, run on the computation scheduler. It turns the screenshot
 * into a blurred BitmapDrawable backed by the activity's resources.
 */
package com.solvilix.reader.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import rx.functions.Func1;

class BlurDrawableFunc implements Func1 {
    final BlurredBackgroundActivity activity;

    BlurDrawableFunc(BlurredBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object bmp) {
        return createBlurDrawable((Bitmap) bmp);
    }

    public BitmapDrawable createBlurDrawable(Bitmap bmp) {
        Bitmap blurredBitmap = activity.blurBitmap(bmp);
        return new BitmapDrawable(activity.getResources(), blurredBitmap);
    }
}
