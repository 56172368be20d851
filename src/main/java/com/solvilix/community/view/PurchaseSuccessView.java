/*
 * Draws a purchase progress mark in three states: nothing while idle, a spinning 270-degree arc
 * while processing, and a success animation that closes a full circle and then draws a tick. The
 * view holds at most one ValueAnimator at a time. Each start method cancels the previous animator
 * first, and cancelAnimator strips its listeners so an interrupted success run never reports
 * completion. onDraw reads state, rotation and progress, which the animators write. The listener
 * is called only when the success animation ends on its own.
 */
package com.solvilix.community.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

/**
 * The purchase progress mark: a turning arc while the purchase runs, then a closing circle with a
 * tick. The listener hears when the tick is drawn.
 */
public class PurchaseSuccessView extends View {

    /**
     * In the idle state onDraw returns before drawing anything, so the view stays blank until
     * startAnimation or playSuccessAnimation is called.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PROCESSING = 1;
    private static final int STATE_SUCCESS = 2;

    /**
     * One stroke paint is shared by the arc and the tick; the constructor sets its width, cap and
     * colour.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path tick = new Path();
    private int state = STATE_IDLE;
    /**
     * Start angle of the processing arc in degrees, from 0 up to 360, written by the spinning
     * animator.
     */
    private float rotation;
    /**
     * Fraction from 0 to 1 of the success animation; onDraw spends the first half on the circle
     * and the second half on the tick.
     */
    private float progress;
    private ValueAnimator animator;
    private PurchaseSuccessListener listener;

    public PurchaseSuccessView(Context context) {
        this(context, null);
    }

    public PurchaseSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 dp, so a density of 2 gives a 6 px line; onDraw also insets the oval by
        // this width.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(ThemeHelper.getDayNightColor(context, R.color.base_green));
    }

    public void setOnSuccessAnimationListener(PurchaseSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the arc until playSuccessAnimation.
     */
    public void startAnimation() {
        // The old animator is stopped first so that two animators never drive invalidate at once.
        cancelAnimator();
        state = STATE_PROCESSING;
        // One full turn per second, repeated until another call cancels it.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Closes the circle and draws the tick, then tells the listener.
     */
    public void playSuccessAnimation() {
        // Stops the spinner, and the state change makes onDraw switch to drawing the circle and
        // tick.
        cancelAnimator();
        state = STATE_SUCCESS;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final frame to a full circle and a complete tick before the listener is
                // told.
                progress = 1f;
                invalidate();
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            // Listeners are removed before cancel, because cancel still fires onAnimationEnd, and
            // that would call the success listener for an animation that never finished.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator keeps calling invalidate while it runs, so it is stopped when the view
        // leaves the window.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mark is square, so it uses the shorter side of the view and is centred along the
        // longer one.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0 || state == STATE_IDLE) {
            return;
        }
        float inset = paint.getStrokeWidth();
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        // For a 200 x 100 view with a 6 px stroke: size is 100, left is 50 + 6 = 56 and top is 0 +
        // 6 = 6, so the oval spans 56,6 to 144,94 and the stroke stays inside the view.
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        if (state == STATE_PROCESSING) {
            // A 270-degree arc is drawn from the current rotation angle, which leaves a quarter
            // gap that turns with it.
            canvas.drawArc(oval, rotation, 270f, false, paint);
            return;
        }
        // The circle closes in the first half, the tick is drawn in the second.
        canvas.drawArc(oval, -90f, 360f * Math.min(1f, progress * 2f), false, paint);
        // The tick only starts once the circle has closed.
        if (progress > 0.5f) {
            // Maps progress from 0.5 to 1 onto t from 0 to 1; for example, progress 0.85 gives t =
            // 0.7.
            float t = (progress - 0.5f) * 2f;
            // The tick's points are fractions of the oval's width; the width is also used for the
            // y offsets because the oval is square.
            float w = oval.width();
            float startX = oval.left + w * 0.28f;
            float startY = oval.top + w * 0.52f;
            float midX = oval.left + w * 0.44f;
            float midY = oval.top + w * 0.68f;
            float endX = oval.left + w * 0.74f;
            float endY = oval.top + w * 0.36f;
            tick.reset();
            tick.moveTo(startX, startY);
            // The first 40% of t draws the short stroke down to the bend and the remaining 60%
            // draws the long stroke up; at t = 0.7, f = 0.5, so the long stroke is half drawn.
            if (t < 0.4f) {
                float f = t / 0.4f;
                tick.lineTo(startX + (midX - startX) * f, startY + (midY - startY) * f);
            } else {
                float f = (t - 0.4f) / 0.6f;
                tick.lineTo(midX, midY);
                tick.lineTo(midX + (endX - midX) * f, midY + (endY - midY) * f);
            }
            canvas.drawPath(tick, paint);
        }
    }

    /**
     * Called once the success animation has run to its end.
     */
    public interface PurchaseSuccessListener {
        void onAnimationFinished();
    }
}
