package com.solvilix.community.insurance.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

/**
 * The plan's check-in bar: the whole period as a grey bar, the checked-in days in green from the
 * left, the missed days in red after them, and a mark at the least number of check-in days. A
 * given-up plan is drawn all grey. The counts are written under the bar.
 */
public class InsurancePlanView extends View {

    private Paint barPaint;
    private Paint textPaint;
    private float barHeight;
    private float textGap;

    private int grayColor;
    private int greenColor;
    private int redColor;
    private int textColor;

    private int wastedDays;
    private int checkinDays;
    private int leastDays;
    private int totalDays;
    private boolean gaveUp;

    public InsurancePlanView(Context context) {
        super(context);
        initialize();
    }

    public InsurancePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public InsurancePlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textsize12));
        barHeight = getResources().getDimension(R.dimen.width5);
        textGap = getResources().getDimension(R.dimen.width5);

        grayColor = ThemeHelper.getDayNightColor(getContext(), R.color.base_line_secondary_color);
        greenColor = ThemeHelper.getDayNightColor(getContext(), R.color.base_green);
        redColor = ThemeHelper.getDayNightColor(getContext(), R.color.base_red);
        textColor = ThemeHelper.getDayNightColor(getContext(), R.color.base_content_secondary_color);
        textPaint.setColor(textColor);
    }

    /**
     * @param from    missed check-in days
     * @param to      checked-in days
     * @param cost    least check-in days the policy asks for
     * @param budget  days of the whole plan
     * @param payoff  true when the plan was given up
     */
    public void setProgress(int from, int to, int cost, int budget, boolean payoff) {
        wastedDays = from;
        checkinDays = to;
        leastDays = cost;
        totalDays = budget;
        gaveUp = payoff;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int height = (int) (barHeight * 3 + textGap + metrics.bottom - metrics.top);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float top = barHeight;
        float bottom = barHeight * 2;

        barPaint.setColor(grayColor);
        canvas.drawRect(0, top, width, bottom, barPaint);

        if (totalDays > 0 && !gaveUp) {
            float checkinEnd = width * Math.min(checkinDays, totalDays) / totalDays;
            float wastedEnd = width * Math.min(checkinDays + wastedDays, totalDays) / totalDays;
            barPaint.setColor(greenColor);
            canvas.drawRect(0, top, checkinEnd, bottom, barPaint);
            barPaint.setColor(redColor);
            canvas.drawRect(checkinEnd, top, wastedEnd, bottom, barPaint);

            // The least-days mark spans the bar's height above and below it.
            float markX = width * Math.min(leastDays, totalDays) / totalDays;
            barPaint.setColor(greenColor);
            canvas.drawRect(markX - barHeight / 4, 0, markX + barHeight / 4, barHeight * 3, barPaint);
        }

        String text = "已打卡" + checkinDays + "天，漏打卡" + wastedDays + "天";
        canvas.drawText(text, 0, barHeight * 3 + textGap - textPaint.getFontMetrics().top, textPaint);
    }
}
