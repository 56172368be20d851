/*
 * Draws one month as a grid seven cells wide, where each cell is a square of width / 7 and the top
 * row holds the weekday names. Which month is shown, and where its days fall, comes from a
 * MonthDisplayHelper; showNextMonth and showPrevMonth move it in place. Callers supply a check-in
 * map with setCheckinStatsMap and a join date with setJoinDate. Each of these setters triggers a
 * redraw, and every month change also re-measures the view. Each day's number is painted by a
 * NumberMarker, whose colours drawDay picks from the day's stat.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A month grid with a row of weekday names on top. Days with a check-in stat get a marker: a
 * filled green circle when checked, a filled orange one when missed, a green ring for today.
 * Stats are keyed like PlanModel's map: "" + year + zero-based month + day of month.
 */
public class PlanCalendarView extends View {

    /**
     * The same codes PlanModel stores in its map, so the values can be compared directly.
     */
    private static final int STATS_CHECKED = 0;
    private static final int STATS_UNCHECKED = 1;
    private static final int STATS_TODAY = 2;

    /**
     * Index 0 is Sunday, so a Calendar-style first day of week, minus one, indexes this array.
     */
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private MonthDisplayHelper helper;
    private Map<String, Integer> checkinStatsMap = new HashMap<String, Integer>();
    /**
     * Null until setJoinDate is called; while it is null, no day is dimmed.
     */
    private Calendar joinDate;

    private final Paint weekdayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int greenColor;
    private final int orangeColor;
    private final int textColor;
    private final int dimTextColor;
    private final float textSize;

    public PlanCalendarView(Context context) {
        this(context, null);
    }

    public PlanCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        greenColor = ThemeHelper.getDayNightColor(context, R.color.base_green);
        orangeColor = ThemeHelper.getDayNightColor(context, R.color.base_orange);
        textColor = Color.DKGRAY;
        dimTextColor = Color.LTGRAY;
        // Converts 14sp to pixels, so the day numbers follow the user's font scale.
        textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        weekdayPaint.setTextSize(textSize * 0.85f);
        weekdayPaint.setColor(Color.GRAY);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(greenColor);
        Calendar today = Calendar.getInstance();
        // Shows the current month until setMonth or setMonthDisplayHelper replaces it.
        helper = new MonthDisplayHelper(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    public void setMonthDisplayHelper(MonthDisplayHelper helper) {
        this.helper = helper;
        // A new month can need a different number of week rows, so the height is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * month is 1 to 12.
     */
    public void setMonth(int year, int month) {
        // Converts the 1-to-12 month to the zero-based month the helper and the stat keys use.
        setMonthDisplayHelper(new MonthDisplayHelper(year, month - 1));
    }

    /**
     * Days before the join date are drawn dimmed. month is zero-based.
     */
    public void setJoinDate(int year, int month, int dayOfMonth) {
        joinDate = Calendar.getInstance();
        // Clears the time fields so the join date is midnight, like the dates built in
        // isBeforeJoinDate.
        joinDate.clear();
        joinDate.set(year, month, dayOfMonth);
        invalidate();
    }

    public void setCheckinStatsMap(Map<String, Integer> checkinStatsMap) {
        this.checkinStatsMap = checkinStatsMap != null ? checkinStatsMap : new HashMap<String, Integer>();
        invalidate();
    }

    public void showNextMonth() {
        helper.showNextMonth();
        requestLayout();
        invalidate();
    }

    public void showPrevMonth() {
        helper.showPrevMonth();
        requestLayout();
        invalidate();
    }

    private int getRowCount() {
        // Rounds up to whole weeks: for example, 3 blanks plus 31 days is 34, and (34 + 6) / 7
        // gives 5 rows.
        return (helper.getLeadingBlanks() + helper.getDaysInMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 700 gives cells of 100, so 5 week rows make the view 600 tall.
        int cell = width / 7;
        // One row of weekday names plus the week rows.
        setMeasuredDimension(width, cell * (getRowCount() + 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cell = getWidth() / 7;
        // Before layout the width can be 0, which would give zero-sized cells, so nothing is
        // drawn.
        if (cell <= 0) {
            return;
        }
        Paint.FontMetrics metrics = weekdayPaint.getFontMetrics();
        // Ascent is negative, so this puts the baseline where the text sits centred in the first
        // row.
        float weekdayBaseline = cell / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int col = 0; col < 7; col++) {
            // With a first day of 2 (Monday), column 0 gets index 1 ("一") and column 6 wraps to
            // index 0 ("日").
            int weekday = (helper.getFirstDayOfWeek() - 1 + col) % 7;
            canvas.drawText(WEEKDAYS[weekday], col * cell + cell / 2f, weekdayBaseline, weekdayPaint);
        }

        int rows = getRowCount();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 7; col++) {
                if (!helper.isValidCell(row, col)) {
                    continue;
                }
                int day = helper.getDayOfMonth(row, col);
                // Row + 1 skips the weekday row.
                Rect bounds = new Rect(col * cell, (row + 1) * cell, (col + 1) * cell, (row + 2) * cell);
                drawDay(canvas, day, bounds);
            }
        }
    }

    private void drawDay(Canvas canvas, int day, Rect bounds) {
        // Built like PlanModel's keys, so the 5th of zero-based month 2 in 2017 looks up "201725".
        String key = "" + helper.getYear() + helper.getMonth() + day;
        Integer stats = checkinStatsMap.get(key);
        // The null check comes first, because comparing a null Integer with an int would throw.
        boolean filled = stats != null && (stats == STATS_CHECKED || stats == STATS_UNCHECKED);
        NumberMarker marker = new NumberMarker(day, bounds, textSize, filled);
        if (filled) {
            marker.circlePaint.setColor(stats == STATS_CHECKED ? greenColor : orangeColor);
            marker.textPaint.setColor(Color.WHITE);
        } else if (isBeforeJoinDate(day)) {
            marker.textPaint.setColor(dimTextColor);
        } else {
            marker.textPaint.setColor(textColor);
        }
        marker.draw(canvas);
        // Drawn after the marker so the ring lies on top, with a radius of a quarter of the cell.
        if (stats != null && stats == STATS_TODAY) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 4f, ringPaint);
        }
    }

    private boolean isBeforeJoinDate(int day) {
        if (joinDate == null) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(helper.getYear(), helper.getMonth(), day);
        // Both dates are at midnight, so the join day itself is not before and keeps the normal
        // colour.
        return date.before(joinDate);
    }
}
