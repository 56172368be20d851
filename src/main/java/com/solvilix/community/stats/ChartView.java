/*
 * Lays the entries out in equal-width slots between 12dp side margins and scales values so that
 * the largest one reaches the top margin, with labels drawn under a baseline. onDraw, onTouchEvent
 * and showTip all take their positions from the same helpers (left, slotWidth, slotCenter, bottom,
 * top), so drawing and hit-testing agree at any size. The tip state is kept in static fields
 * shared by every ChartView. showTip removes the previous tip before adding its own, and
 * onParentScrolled posts a ChartViewRemover to the main thread while tipRemoved is false.
 */
package com.solvilix.community.stats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

import java.util.List;

/**
 * Draws a ChartData: type 1 is a line through the primary values, type 2 stacks the secondary
 * values on the primary ones in columns. Tapping the chart shows the nearest entry's label and
 * value in a tip view, which lives in the chart's parent and is shared by all charts, so a scroll
 * of the page can take it away with onParentScrolled.
 */
public class ChartView extends View {

    public static final int TYPE_LINE = 1;

    public static final int TYPE_COLUMNAR = 2;

    /**
     * The parent that holds the tip, and the tip itself. Both stay null until a tip is shown.
     */
    static ViewGroup container;

    static View tipView;

    /**
     * True once the current tip has been taken away.
     */
    static boolean tipRemoved = true;

    /**
     * May be null; itemCount treats that case as an empty chart, and onDraw and onTouchEvent stop
     * early on a count of 0.
     */
    private ChartData chartModel;

    private int type = TYPE_LINE;

    private final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Pixels per dp; every size in the view is given in dp and multiplied by this value.
     */
    private final float density;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // The line and the dots use a stroke twice as wide as the axis.
        primaryPaint.setStrokeWidth(2 * density);
        axisPaint.setStrokeWidth(density);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.textsize10));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        refreshTheme();
    }

    public void setChartModel(ChartData chartModel) {
        this.chartModel = chartModel;
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * Reads the day or night colours again and redraws.
     */
    public void refreshTheme() {
        Context context = getContext();
        primaryPaint.setColor(ThemeHelper.getDayNightColor(context, R.color.base_green));
        secondaryPaint.setColor(ThemeHelper.getDayNightColor(context, R.color.base_orange));
        axisPaint.setColor(ThemeHelper.getDayNightColor(context, R.color.base_line_secondary_color));
        labelPaint.setColor(ThemeHelper.getDayNightColor(context, R.color.base_content_secondary_color));
        invalidate();
    }

    /**
     * Called while the page around the charts scrolls; the tip no longer points at its entry, so
     * it is taken away.
     */
    public static void onParentScrolled() {
        if (!tipRemoved) {
            // The removal is posted to the main looper, so the view change happens on the main
            // thread whichever thread reports the scroll.
            new Handler(Looper.getMainLooper()).post(new ChartViewRemover());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is whatever the parent offers. Height defaults to 180dp (540px at density 3), but
        // an exact spec replaces it and an at-most spec can cap it lower.
        int height = resolveSize((int) (180 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int itemCount() {
        // The entry count comes from the primary list alone; secondary entries past that count are
        // never drawn.
        if (chartModel == null || chartModel.getPrimaryItems() == null) {
            return 0;
        }
        return chartModel.getPrimaryItems().size();
    }

    private int valueAt(List<ChartData.ChartItem> items, int i) {
        // A missing list, or an index past its end, reads as 0, so a shorter secondary list simply
        // adds nothing to the later columns.
        return items != null && i < items.size() ? items.get(i).value : 0;
    }

    private int maxValue() {
        int max = 0;
        List<ChartData.ChartItem> primary = chartModel.getPrimaryItems();
        List<ChartData.ChartItem> secondary = chartModel.getSecondaryItems();
        for (int i = 0; i < primary.size(); i++) {
            int value = valueAt(primary, i);
            // In columns the stack height is what must fit, so primary 3 plus secondary 5 counts
            // as 8.
            if (type == TYPE_COLUMNAR && chartModel.isSecondaryPresent()) {
                value += valueAt(secondary, i);
            }
            max = Math.max(max, value);
        }
        // A maximum of 0 becomes 1, so the scale in onDraw never divides by zero and all-zero data
        // lies on the baseline.
        return max == 0 ? 1 : max;
    }

    private float left() {
        return 12 * density;
    }

    private float slotWidth() {
        // The divisor is kept at 1 or more. For example, a width of 312px at density 1 with 4
        // entries gives (312 - 24) / 4 = 72px slots, whose centres fall at 48, 120, 192 and 264.
        return (getWidth() - 2 * left()) / Math.max(1, itemCount());
    }

    private float slotCenter(int i) {
        return left() + slotWidth() * i + slotWidth() / 2;
    }

    private float bottom() {
        // The baseline leaves room below it for the label text plus 8dp.
        return getHeight() - labelPaint.getTextSize() - 8 * density;
    }

    private float top() {
        return 8 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = bottom();
        // The axis is drawn before the empty check, so a chart with no data still shows its
        // baseline.
        canvas.drawLine(left(), bottom, getWidth() - left(), bottom, axisPaint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        List<ChartData.ChartItem> primary = chartModel.getPrimaryItems();
        List<ChartData.ChartItem> secondary = chartModel.getSecondaryItems();
        // For example, with the baseline at 150px, the top margin at 8px and a maximum of 8, the
        // scale is 142 / 8 = 17.75px per unit, so a value of 4 rises 71px.
        float scale = (bottom - top()) / maxValue();
        float labelY = getHeight() - 4 * density;

        if (type == TYPE_COLUMNAR) {
            // Each bar takes 60% of its slot, which leaves 20% of the slot clear on each side.
            float barWidth = slotWidth() * 0.6f;
            for (int i = 0; i < count; i++) {
                float x = slotCenter(i);
                float primaryTop = bottom - valueAt(primary, i) * scale;
                canvas.drawRect(x - barWidth / 2, primaryTop, x + barWidth / 2, bottom, primaryPaint);
                if (chartModel.isSecondaryPresent()) {
                    // The secondary bar starts where the primary bar ends, so the full column
                    // height is the sum of the two values.
                    float secondaryTop = primaryTop - valueAt(secondary, i) * scale;
                    canvas.drawRect(x - barWidth / 2, secondaryTop, x + barWidth / 2, primaryTop, secondaryPaint);
                }
                drawLabel(canvas, primary.get(i).label, x, labelY);
            }
        } else {
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                float x = slotCenter(i);
                float y = bottom - valueAt(primary, i) * scale;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // Dots are drawn in FILL style as each point is reached; the path joining them is
                // stroked only after the loop.
                canvas.drawCircle(x, y, 3 * density, primaryPaint);
                drawLabel(canvas, primary.get(i).label, x, labelY);
            }
            // The shared paint switches to STROKE only for the path and is then reset to FILL,
            // which the dots and columns of the next draw rely on.
            primaryPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, primaryPaint);
            primaryPaint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawLabel(Canvas canvas, String label, float x, float y) {
        if (label != null) {
            canvas.drawText(label, x, y, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = itemCount();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The tapped slot is (x - left) / slotWidth, truncated and then clamped to 0..count-1,
            // so taps in the side margins pick the first or the last entry. For example, x 130
            // with left 12 and slot 72 gives 1.
            int index = (int) ((event.getX() - left()) / slotWidth());
            showTip(Math.max(0, Math.min(count - 1, index)));
            performClick();
        }
        // Returning true for every event claims the gesture from ACTION_DOWN onward, which is what
        // lets the later ACTION_UP reach this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Replaces any tip with one for entry index, placed above the entry in the chart's parent.
     */
    private void showTip(int index) {
        // The old tip may belong to another chart's parent, so it is removed from the stored
        // container rather than from this view's parent.
        if (container != null && tipView != null) {
            container.removeView(tipView);
        }
        // A chart that is not inside a ViewGroup gets no new tip.
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ChartData.ChartItem item = chartModel.getPrimaryItems().get(index);
        StringBuilder text = new StringBuilder();
        if (item.label != null) {
            text.append(item.label).append(": ");
        }
        text.append(item.value);
        // For example, label "Mon", value 3 and secondary 5 in a column chart give "Mon: 3 / 5".
        if (type == TYPE_COLUMNAR && chartModel.isSecondaryPresent()) {
            text.append(" / ").append(valueAt(chartModel.getSecondaryItems(), index));
        }
        TextView tip = new TextView(getContext());
        tip.setText(text);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize12));
        tip.setTextColor(ThemeHelper.getDayNightColor(getContext(), R.color.base_content_primary_color));
        tip.setBackgroundColor(ThemeHelper.getDayNightColor(getContext(), R.color.base_common_tertiary_bg));
        int padding = (int) (4 * density);
        tip.setPadding(padding, padding, padding, padding);
        // In the parent's coordinates, the tip starts 30dp left of the entry's centre but never
        // left of the chart's own left edge. Its top sits at the chart's top margin.
        tip.setX(getLeft() + Math.max(0, slotCenter(index) - 30 * density));
        tip.setY(getTop() + top());

        // From here on, the static fields point at this parent and this tip, so the next showTip
        // from any chart, or a parent scroll, removes this one.
        container = (ViewGroup) getParent();
        tipView = tip;
        container.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tipRemoved = false;
    }
}
