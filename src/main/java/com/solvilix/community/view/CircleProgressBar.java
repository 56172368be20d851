/*
 * Draws a full background ring and, over it, an arc whose sweep is progress out of max. setPercent
 * and setMax both recompute progress from the stored percent, so changing max keeps the filled
 * share and only changes how it is rounded.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top. setPercent gives the filled share, 0 to 1; setMax
 * sets how many steps the ring is rounded to.
 */
public class CircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private int max = 100;
    private int progress = 0;
    private float percent = 0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings use a 3 dp stroke, converted to pixels with the screen density.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33000000"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#28BEA0"));
    }

    public void setMax(int max) {
        // Max is at least 1, so onDraw never divides by zero. For example, percent 0.456 with max
        // 8 gives round(3.648) = 4 steps, drawn as a half ring.
        this.max = Math.max(1, max);
        progress = Math.round(percent * this.max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /**
     * A share outside 0 to 1, or not a number, is taken as the nearest end.
     */
    public void setPercent(float percent) {
        if (Float.isNaN(percent) || percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }
        this.percent = percent;
        progress = Math.round(percent * max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the bounds by half the stroke keeps the ring's outer edge inside the padded
        // area.
        float half = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // An angle of -90 degrees starts at the top and a positive sweep runs clockwise; a
        // progress of 46 out of 100 sweeps 165.6 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, progressPaint);
    }
}
