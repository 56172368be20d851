package com.solvilix.community.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Badge image that can wipe itself away from the top down. BadgeCardView lays the grayscale front
 * image over the coloured back image, so the wipe reveals the claimed badge; when it is done the
 * finish callback runs on the main thread.
 */
public class BadgeImageView extends ImageView {

    /**
     * Delay between two wipe steps, in milliseconds.
     */
    private static final long STEP_INTERVAL = 30;

    /**
     * Share of the image already wiped away, from 0 to 1.
     */
    float progress = 0f;

    float progressStep = 0.05f;

    AnimationFinishListener animationFinishCallback;

    private Timer timer;

    public BadgeImageView(Context context) {
        super(context);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationFinishCallback(AnimationFinishListener callback) {
        this.animationFinishCallback = callback;
    }

    /**
     * Starts the wipe from a whole image. A wipe already running starts over.
     */
    public void playAnimation() {
        stopTicker();
        progress = 0f;
        timer = new Timer();
        timer.schedule(new BadgeAnimationTicker(this), STEP_INTERVAL, STEP_INTERVAL);
    }

    /**
     * Runs on the main thread after each step. Once the whole image is wiped, the ticker stops and
     * the finish callback is posted.
     */
    void updateProgress() {
        if (progress >= 1f) {
            progress = 1f;
            if (timer != null) {
                stopTicker();
                post(new StartAnimationRunnable(this));
            }
        }
    }

    private void stopTicker() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress <= 0f) {
            super.onDraw(canvas);
        } else if (progress < 1f) {
            // Only the part below the wiped share is drawn.
            int save = canvas.save();
            canvas.clipRect(0, getHeight() * progress, getWidth(), getHeight());
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicker();
        super.onDetachedFromWindow();
    }

    public interface AnimationFinishListener {

        void onAnimationFinish();
    }

    /**
     * Fires on the timer's thread and hands each step to the main thread.
     */
    static class BadgeAnimationTicker extends TimerTask {

        final BadgeImageView badgeImage;

        BadgeAnimationTicker(BadgeImageView badgeImage) {
            this.badgeImage = badgeImage;
        }

        @Override
        public void run() {
            badgeImage.post(new AnimationStepRunnable(this));
        }
    }
}
