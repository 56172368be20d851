/*
 * First stage of the blur pipeline in BlurredBackgroundActivity.showBlurTransition. On subscribe,
 * it emits one screenshot of the activity's window and then completes.
 */
package com.solvilix.reader.activity;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

class BlurCaptureOnSubscribe implements Observable.OnSubscribe {
    final BlurredBackgroundActivity activity;

    BlurCaptureOnSubscribe(BlurredBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // The raw subscriber is cast to the Bitmap-typed one that the emit method expects.
        emitBlurredScreen((Subscriber) o);
    }

    public void emitBlurredScreen(Subscriber<? super Bitmap> subscriber) {
        subscriber.onNext(activity.captureScreen());
        subscriber.onCompleted();
    }
}
