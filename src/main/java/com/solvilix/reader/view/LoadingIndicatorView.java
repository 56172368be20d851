/*
 * Loading indicator of three pulsing dots. The view measures to 35 dp by default, owns the fill
 * paint, and hands drawing and animation to a PulseDotsAnimator. The animators are created on the
 * first layout. After that, visibility changes end or start them, detaching cancels them, and
 * reattaching while visible starts them again.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.reader.util.ThemeUtils;
import com.solvilix.util.DisplayUtils;
import com.thunderenglishstudio.thunderreader.R;

public class LoadingIndicatorView extends View {
    public static final int DEFAULT_SIZE_DP = 35;
    private Paint paint;
    private PulseDotsAnimator animator;
    private boolean laidOut;

    public LoadingIndicatorView(Context context) {
        super(context);
        initView();
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // One theme colour, filled and anti-aliased, is used for all dots.
        int green = ThemeUtils.getColor(getContext(), R.color.base_green);

        paint = new Paint();
        paint.setColor(green);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        animator = new PulseDotsAnimator();
        animator.setView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(DisplayUtils.dpToPx(getContext(), DEFAULT_SIZE_DP), widthMeasureSpec);
        int height = measureSize(DisplayUtils.dpToPx(getContext(), DEFAULT_SIZE_DP), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED keeps
     * the default. For example, a 105 px default under AT_MOST 80 gives 80.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only the first layout starts the animators; later layouts leave them to the visibility
        // and attach handlers.
        if (!laidOut) {
            laidOut = true;
            startAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeated calls with the same value do nothing. Before the first layout no animators
        // exist, so the dispatched action has no effect.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);

            // END jumps the animators to their final value and stops them; START starts any that
            // are not already started.
            if (visibility == GONE || visibility == INVISIBLE) {
                animator.dispatchAction(PulseDotsAnimator.AnimationAction.END);
            } else {
                animator.dispatchAction(PulseDotsAnimator.AnimationAction.START);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animators cancelled on an earlier detach, once the first layout created them.
        if (laidOut && getVisibility() == VISIBLE) {
            animator.dispatchAction(PulseDotsAnimator.AnimationAction.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // CANCEL stops the animators at their current value when the view leaves the window.
        animator.dispatchAction(PulseDotsAnimator.AnimationAction.CANCEL);
    }

    void drawIndicator(Canvas canvas) {
        animator.drawDots(canvas, paint);
    }

    void startAnimation() {
        animator.startAnimators();
    }
}
