/*
 * Draws a ring with a progress arc inside the view's padded bounds, the total day count in a large
 * asset typeface at the centre, and a total-days label beneath it. setAllDays and setCheckedDays
 * store the counts and request a redraw. onDraw derives the arc sweep and the text positions from
 * those counts each time. All three constructors share init, which builds the paints from
 * theme-aware color and dimension resources.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.community.media.FontUtils;
import com.solvilix.util.ThemeHelper;

/**
 * 圆环类
 */
public class PlanCheckinArcView extends View {

    /**
     * 总天数
     */
    private int allDays;

    /**
     * 打卡天数
     */
    private int checkedDays;

    private Paint ringPaint;

    private Paint progressPaint;

    private Paint valuePaint;

    private Paint labelPaint;

    public PlanCheckinArcView(Context context) {
        super(context);
        init();
    }

    public PlanCheckinArcView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    private void init() {
        // Day or night theme color shared by the ring and the value text; the progress arc and the
        // label use fixed colors.
        final int circleColor = ThemeHelper.getDayNightColor(getContext(), R.color.base_green);
        final float circleStrokeWidth = getResources().getDimension(R.dimen.width2);
        final float valueTextSize = getResources().getDimension(R.dimen.textsize45);
        final float labelTextSize = getResources().getDimension(R.dimen.textsize12);

        ringPaint = new Paint();
        progressPaint = new Paint();
        valuePaint = new Paint();
        labelPaint = new Paint();

        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(circleColor);
        ringPaint.setStrokeWidth(circleStrokeWidth);

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xFF8DCBBA);
        progressPaint.setStrokeWidth(circleStrokeWidth);

        valuePaint.setAntiAlias(true);
        valuePaint.setColor(circleColor);
        valuePaint.setTextSize(valueTextSize);
        Typeface tf = FontUtils.loadTypeface(getContext(), "012-CAI978.ttf");
        valuePaint.setTypeface(tf);

        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xFF999999);
        labelPaint.setTextSize(labelTextSize);
    }

    public PlanCheckinArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        // Padded bounds of the view; a non-square rect draws the ring and arc as an oval.
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = top;
        rectF.right = getWidth() - right;
        rectF.bottom = getHeight() - bottom;

        // Full background ring; the progress arc is drawn over it with the same stroke width.
        canvas.drawArc(rectF, 0, 360, false, ringPaint);
        // The arc starts at 270°, the top, and sweeps clockwise over the days not yet checked in,
        // in integer degrees. For example, 30 days with 10 checked gives 20 * 360 / 30 = 240.
        // allDays is the divisor; while it is zero or not yet set, the arc has no sweep.
        canvas.drawArc(rectF, 270, allDays == 0 ? 0 : ((allDays - checkedDays) * 360) / allDays, false, progressPaint);

        float valueTextWidth = valuePaint.measureText(String.valueOf(allDays));
        Paint.FontMetrics lablePfontMetrics = valuePaint.getFontMetrics();
        // Text height from ascent to descent; the baseline sits half of it below the centre,
        // raised by padding7.
        float hight = lablePfontMetrics.descent - lablePfontMetrics.ascent;
        float dimen1 = getResources().getDimension(R.dimen.padding7);

        int valueX = (int) (rectF.centerX() - valueTextWidth / 2);
        int valueY = (int) (hight / 2 + rectF.centerY() - dimen1);
        // Only the total is printed; checkedDays affects the arc alone.
        canvas.drawText(String.valueOf(allDays), valueX, valueY, valuePaint);

        float width = labelPaint.measureText("总天数");
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float hight1 = fontMetrics.descent - fontMetrics.ascent;
        float dimen3 = getResources().getDimension(R.dimen.padding3);

        // Centres the label in the rect, which is the same as centerX minus half the label width.
        int x = (int) ((rectF.right - rectF.left - width) / 2 + rectF.left);
        // Placed one label height plus padding3 below the value's baseline.
        canvas.drawText("总天数", x, (int) (valueY + hight1 + dimen3), labelPaint);
    }

    /**
     * Counts are stored unchecked; onDraw guards only against an allDays of zero.
     */
    public void setAllDays(int allDays) {
        this.allDays = allDays;
        invalidate();
    }

    public void setCheckedDays(int checkedDays) {
        this.checkedDays = checkedDays;
        invalidate();
    }
}
