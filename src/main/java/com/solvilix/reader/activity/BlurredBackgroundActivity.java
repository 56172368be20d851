/*
 * Base activity that can cover its content with a blurred snapshot of itself. onCreate adds a
 * full-size, clickable overlay image to the content container, hidden at first. showBlurTransition
 * captures the window, blurs a quarter-scale copy off the main thread and fades the overlay in on
 * the main thread. setBlurVisible shows or hides the overlay directly, without animation.
 * Subclasses supply the layout, book and article ids, purchase state and article opening.
 */
package com.solvilix.reader.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvilix.community.media.BlurUtils;
import com.thunderenglishstudio.thunderreader.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BlurredBackgroundActivity extends ReadingActivity
        implements View.OnClickListener {

    /**
     * blur radius passed to BlurUtils
     */
    private final static float BLUR_RADIUS = 8f;

    /**
     * background image for blur fade in/fade out transitions
     */
    ImageView blurOverlay;
    /**
     * root view container the blur overlay is added to
     */
    private RelativeLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must contain a RelativeLayout with this id, since the overlay is
        // added to it.
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        blurOverlay = new ImageView(this);
        blurOverlay.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Being clickable lets the overlay take touches, so the content beneath cannot be used
        // while the blur is showing.
        blurOverlay.setClickable(true);
        blurOverlay.setVisibility(View.GONE);
        blurOverlay.bringToFront();
        contentContainer.addView(blurOverlay);
    }

    /**
     * Returns the decor view's drawing cache; BlurDisplayAction destroys that cache once the
     * blurred copy is shown.
     */
    Bitmap captureScreen() {
        ViewGroup v = (ViewGroup) getWindow().getDecorView();
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * blur a downscaled copy of the bitmap
     *
     * @param bmp bitmap to be blurred, should be the screenshot
     * @return blurred bitmap
     */
    public Bitmap blurBitmap(Bitmap bmp) {
        // Example: a 1080x1920 screenshot gives a 270x480 bitmap, so the blur runs over one
        // sixteenth of the pixels.
        final float BITMAP_SCALE = 0.25f;
        Bitmap newbmp = Bitmap.createBitmap(
                (int) (bmp.getWidth() * BITMAP_SCALE),
                (int) (bmp.getHeight() * BITMAP_SCALE),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);
        // Scaling the canvas maps the full-size bitmap, drawn at the origin, onto the small one.
        // The filter flag smooths the downsampling.
        canvas.scale(BITMAP_SCALE, BITMAP_SCALE);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bmp, 0, 0, paint);
        return BlurUtils.blurBitmap(newbmp, (int) BLUR_RADIUS, true);
    }

    /**
     * blur screen and show transition animation
     */
    public void showBlurTransition() {
        // Capture runs on the subscribing thread, the blur on the computation scheduler, and the
        // display on the main thread.
        Observable.create(new BlurCaptureOnSubscribe(this))
                .observeOn(Schedulers.computation())
                .map(new BlurDrawableFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlurDisplayAction(this));
    }

    /**
     * toggle blur transition visibility
     *
     * @param visible true or false, which to be applied
     */
    public void setBlurVisible(boolean visible) {
        if (visible) {
            blurOverlay.setVisibility(View.VISIBLE);
        } else {
            blurOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public abstract int getLayoutId();

    @Override
    public abstract long getBookId();

    @Override
    public abstract long getArticleId();

    @Override
    public abstract boolean isPurchased();

    @Override
    public abstract void openArticle(long elapsedTime, boolean reset);
}
