/*
 * Custom view that draws a four-step horizontal progress bar: four evenly spaced circles joined by
 * a line, each with a text label underneath. onMeasure fixes the node positions and the label row
 * from the given width and the label text size. onDraw first paints every step in the inactive
 * color, then repaints the steps reached so far in the active color, according to the status set
 * through setStatus. The same two Paint objects are reused, and their colors are switched between
 * the two passes.
 */
package com.solvilix.community.insurance.compensation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

/**
 * Compensation Progress Custom View. Show review progress for users.
 */
public class InsuranceCompensationProgressCView extends View {

    private static final String LABEL_FIRST = "提交信息";
    private static final String LABEL_SECOND = "正在审核";
    private static final String LABEL_THIRD = "审核成功";
    private static final String LABEL_FOURTH = "理赔结束";

    /**
     * Status codes checked in drawActiveSteps; each one colors the steps up to its matching label,
     * while STATUS_PAYING has no check of its own and so colors all four.
     */
    public static final int STATUS_SUBMIT_INFO = 0X21;
    public static final int STATUS_REVIEWING = 0X22;
    public static final int STATUS_APPROVED = 0X23;
    public static final int STATUS_PAYING = 0X24;
    public static final int STATUS_COMPLETED = 0x25;

    private float nodeRadius;
    private float nodeY;
    private float firstNodeX;
    private float secondNodeX;
    private float thirdNodeX;
    private float lastNodeX;
    private float labelGap;
    private Paint nodePaint;
    private Paint labelPaint;
    /**
     * Starts outside every status code; like STATUS_PAYING, an unmatched value falls through every
     * check in drawActiveSteps and colors all four steps active.
     */
    private int status = -1;
    private int activeColor;
    private int inactiveColor;
    private float labelY;

    public InsuranceCompensationProgressCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public InsuranceCompensationProgressCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public InsuranceCompensationProgressCView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        nodePaint = new Paint();
        nodePaint.setStyle(Paint.Style.FILL);
        // The stroke width matters only for the connector lines, since nodes are drawn filled with
        // nodeRadius.
        nodePaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.width1));

        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.textsize15));

        nodeRadius = getContext().getResources().getDimension(R.dimen.width3);
        labelGap = getContext().getResources().getDimension(R.dimen.width5);

        inactiveColor = ThemeHelper.getDayNightColor(getContext(), R.color.base_content_tertiary_color);
        activeColor = ThemeHelper.getDayNightColor(getContext(), R.color.base_green);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // compute layout param
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // Height is one node diameter, plus the gap, plus one line of label text from font top to
        // bottom; the width is taken from the spec as it is, whatever its mode.
        final int measuredHeight = (int) (nodeRadius * 2 + labelGap + metrics.bottom - metrics.top);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // The first node sits at the width of the first label's first two characters, and the last
        // node sits at the view width minus the last label's final two characters, so the end
        // labels fit inside the view; nodeRadius is added and removed again, so it cancels out.
        float firstLabelWidth = labelPaint.measureText(LABEL_FIRST.substring(0, 2)) - nodeRadius;
        float lastEdge = getMeasuredWidth() - labelPaint.measureText(LABEL_FOURTH.substring(2, 4)) + nodeRadius;
        // gap works out to (lastNodeX - firstNodeX) / 3, which spaces the nodes evenly; for
        // example, a width of 600 and a two-character width of 30 put the nodes at 30, 210, 390
        // and 570.
        float gap = (lastEdge - nodeRadius - (nodeRadius + firstLabelWidth)) / 3;
        nodeY = nodeRadius;
        firstNodeX = firstLabelWidth + nodeRadius;
        secondNodeX = firstNodeX + gap;
        thirdNodeX = secondNodeX + gap;
        lastNodeX = lastEdge - nodeRadius;
        labelY = nodeRadius * 2 + labelGap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawInactiveSteps(canvas);
        drawActiveSteps(status, canvas);
    }

    /**
     * Draw inactive steps with total four steps
     *
     * @param canvas the canvas
     */
    private void drawInactiveSteps(Canvas canvas) {
        nodePaint.setColor(inactiveColor);
        labelPaint.setColor(inactiveColor);
        drawNode(canvas, firstNodeX, nodeY, nodePaint);
        drawNode(canvas, secondNodeX, nodeY, nodePaint);
        drawNode(canvas, thirdNodeX, nodeY, nodePaint);
        drawNode(canvas, lastNodeX, nodeY, nodePaint);

        // In the inactive pass one line spans all the nodes; the active pass paints over parts of
        // it.
        drawConnector(canvas, firstNodeX, nodeY, lastNodeX, nodeY, nodePaint);

        // Each label starts two characters' width to the left of its node, which puts the node
        // over the middle of a four-character label.
        float firstLabelX = firstNodeX - labelPaint.measureText(LABEL_FIRST.substring(0, 2));
        float secondLabelX = secondNodeX - labelPaint.measureText(LABEL_SECOND.substring(0, 2));
        float thirdLabelX = thirdNodeX - labelPaint.measureText(LABEL_THIRD.substring(0, 2));
        float fourthLabelX = lastNodeX - labelPaint.measureText(LABEL_FOURTH.substring(0, 2));

        drawLabel(canvas, firstLabelX, labelY, labelPaint, LABEL_FIRST);
        drawLabel(canvas, secondLabelX, labelY, labelPaint, LABEL_SECOND);
        drawLabel(canvas, thirdLabelX, labelY, labelPaint, LABEL_THIRD);
        drawLabel(canvas, fourthLabelX, labelY, labelPaint, LABEL_FOURTH);
    }

    private void drawActiveSteps(int status, Canvas canvas) {
        // For the completed status the active pass is skipped, so every step stays in the inactive
        // color.
        if (status == STATUS_COMPLETED) {
            return;
        }
        nodePaint.setColor(activeColor);
        labelPaint.setColor(activeColor);
        float firstLabelX = firstNodeX - labelPaint.measureText(LABEL_FIRST.substring(0, 2));
        float secondLabelX = secondNodeX - labelPaint.measureText(LABEL_SECOND.substring(0, 2));
        float thirdLabelX = thirdNodeX - labelPaint.measureText(LABEL_THIRD.substring(0, 2));
        float fourthLabelX = lastNodeX - labelPaint.measureText(LABEL_FOURTH.substring(0, 2));

        drawNode(canvas, firstNodeX, nodeY, nodePaint);
        // Active connectors stop at the left edge of the next node rather than at its center.
        drawConnector(canvas, firstNodeX, nodeY, secondNodeX - nodeRadius, nodeY, nodePaint);
        drawLabel(canvas, firstLabelX, labelY, labelPaint, LABEL_FIRST);
        // Each early return stops right after the step that matches the status, so the steps
        // reached are drawn in order and the later ones keep the inactive color.
        if (status == STATUS_SUBMIT_INFO) {
            return;
        }
        drawNode(canvas, secondNodeX, nodeY, nodePaint);
        drawConnector(canvas, secondNodeX, nodeY, thirdNodeX - nodeRadius, nodeY, nodePaint);
        drawLabel(canvas, secondLabelX, labelY, labelPaint, LABEL_SECOND);
        if (status == STATUS_REVIEWING) {
            return;
        }
        drawNode(canvas, thirdNodeX, nodeY, nodePaint);
        drawConnector(canvas, thirdNodeX, nodeY, lastNodeX - nodeRadius, nodeY, nodePaint);
        drawLabel(canvas, thirdLabelX, labelY, labelPaint, LABEL_THIRD);
        if (status == STATUS_APPROVED) {
            return;
        }
        drawNode(canvas, lastNodeX, nodeY, nodePaint);
        drawLabel(canvas, fourthLabelX, labelY, labelPaint, LABEL_FOURTH);
    }

    private void drawNode(Canvas canvas, float cx, float cy, Paint paint) {
        canvas.drawCircle(cx, cy, nodeRadius, paint);
    }

    private void drawConnector(Canvas canvas, float startX, float startY, float stopX, float stopY, Paint paint) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private void drawLabel(Canvas canvas, float x, float y, Paint paint, String text) {
        // labelY is the top of the text row; subtracting the negative font top turns it into a
        // baseline, so the glyphs start at labelY.
        canvas.drawText(text, x, y - paint.getFontMetrics().top, paint);
    }

    public void setStatus(int status) {
        this.status = status;
        // invalidate schedules onDraw with the new status; no re-measure is needed because the
        // layout does not depend on status.
        invalidate();
    }
}
