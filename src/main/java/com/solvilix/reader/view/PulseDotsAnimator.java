/*
 * Drives a three-dot pulse for an attached view. startAnimators builds three staggered, infinite
 * ValueAnimators whose listeners write into scales and invalidate the view, and drawDots paints
 * each dot scaled by its entry. setView must be called first, since sizing and invalidation go
 * through the view. dispatchAction starts, ends or cancels the current set.
 */
package com.solvilix.reader.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PulseDotsAnimator {
    public static final float DEFAULT_SCALE = 1.0f;

    public enum AnimationAction {START, END, CANCEL}
    ;
    /**
     * 每个点的缩放
     */
    float[] scales = new float[]{DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE};

    /**
     * 视图
     */
    private View view;

    /**
     * 动画
     */
    private List<Animator> animators;

    /**
     * 设置关联视图
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * 视图
     */
    public View getView() {
        return view;
    }

    /**
     * 视图宽度
     */
    public int getViewWidth() {
        return view.getWidth();
    }

    /**
     * 视图高度
     */
    public int getViewHeight() {
        return view.getHeight();
    }

    /**
     * 重绘视图
     */
    public void invalidateView() {
        // postInvalidate queues the redraw instead of drawing inside the update callback.
        view.postInvalidate();
    }

    /**
     * 开始动画
     */
    public void startAnimators() {
        // Each call cancels the previous set, then creates and starts a new set and replaces the
        // list. dispatchAction only reaches the latest set.
        if (animators != null) {
            for (Animator animator : animators) {
                animator.cancel();
            }
        }
        animators = createAnimators();
    }

    /**
     * 绘制
     */
    public void drawDots(Canvas canvas, Paint paint) {
        final float circleSpacing = 4;
        // The diameter is a sixth of the shorter side after two 4 px gaps, and drawCircle uses it
        // as the radius. For a 105 px square it is about 16.17.
        final float circleDiameter = (Math.min(getViewWidth(), getViewHeight()) - circleSpacing * 2) / 6;
        // The middle dot sits at the view centre, with centres 2 × diameter + 4 apart. With a 105
        // px width, width/2 is 52 by integer division, so the centres fall at about 15.67, 52 and
        // 88.33.
        final float originX = getViewWidth()/2 - (2 * circleDiameter + circleSpacing);
        final float originY = getViewHeight()/2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = originX + (2 * circleDiameter) * i + circleSpacing * i;
            float translateY = originY;
            canvas.translate(translateX, translateY);
            float scale = scales[i];
            // Scaling after the translate shrinks each dot about its own centre.
            canvas.scale(scale, scale);
            canvas.drawCircle(0, 0, circleDiameter, paint);
            canvas.restore();
        }
    }

    /**
     * 创建并启动动画
     */
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<Animator>();
        final int[] delays = new int[]{0, 120, 240};
        for (int i = 0; i < 3; i++) {
            // Each value runs 1 → 0.3 → 1 over 750 ms and repeats forever. Start delays of 0, 120
            // and 240 ms make the dots pulse one after another. The animators are started here,
            // not by the caller.
            final ValueAnimator animator = ValueAnimator.ofFloat(1, (float) 0.3, 1);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.addUpdateListener(new DotAnimatorListener(this, i));
            animator.start();
            animators.add(animator);
        }
        return animators;
    }

    /**
     * 改变动画状态
     */
    public void dispatchAction(AnimationAction action) {
        // Nothing happens before startAnimators has run.
        if (animators != null) {
            final int count = animators.size();
            for (int i = 0; i < count; i++) {
                final Animator animator = animators.get(i);
                // isStarted is also true during the start delay, so a delayed animator counts as
                // running.
                final boolean running = animator.isStarted();
                switch (action) {
                    case START:
                        if (!running) {
                            animator.start();
                        }
                        break;
                    case CANCEL:
                        if (running) {
                            animator.cancel();
                        }
                        break;
                    case END:
                        if (running) {
                            animator.end();
                        }
                        break;
                }
            }
        }
    }
}
