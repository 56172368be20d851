/*
 * LinearLayout that draws 0.5 dp lines in the reader line colour along each edge not hidden by
 * setHiddenEdges. All four edges are drawn until a flag is set. onDraw checks the flags on every
 * pass and draws each visible edge with a new Paint.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvilix.reader.util.ThemeUtils;
import com.solvilix.util.DisplayUtils;
import com.thunderenglishstudio.thunderreader.R;

/**
 * 可以隐藏部分边框的 LinearLayout
 */
public class BorderLinearLayout extends LinearLayout {

    private boolean hideLeft;
    private boolean hideTop;
    private boolean hideRight;
    private boolean hideBottom;

    private final float borderWidth;

    public BorderLinearLayout(Context context) {
        this(context, null);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        // 0.5dp
        borderWidth = DisplayUtils.dpToPx(getContext(), 0.5f);
    }

    private void init() {
        // hack: otherwise onDraw(Canvas) will not get called
        setWillNotDraw(false);
    }

    /**
     * 隐藏某个部分的边框（false的部分会有边框）
     */
    public void setHiddenEdges(boolean left, boolean top, boolean right, boolean bottom) {
        // Only stores the flags; nothing is redrawn until the view is next invalidated.
        this.hideLeft = left;
        this.hideTop = top;
        this.hideRight = right;
        this.hideBottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The right and bottom lines are drawn borderWidth inside the view's far edges. For a 200
        // px width and a 1.5 px border, the right line runs at x 198.5.
        if (!hideLeft) {
            drawBorder(canvas,  0, 0,
                    0, getHeight() - borderWidth);
        }
        if (!hideTop) {
            drawBorder(canvas,  0, 0,
                    getWidth() - borderWidth, 0);
        }
        if (!hideRight) {
            drawBorder(canvas, getWidth() - borderWidth, getHeight() - borderWidth,
                    getWidth() - borderWidth, 0);
        }
        if (!hideBottom) {
            drawBorder(canvas, getWidth() - borderWidth, getHeight() - borderWidth,
                    0, getHeight() - borderWidth);
        }
    }

    private void drawBorder(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        Paint paint = new Paint();
        // The colour is resolved on every draw, so a theme change shows on the next redraw.
        paint.setColor(ThemeUtils.getColor(getContext(), R.color.reader_line_color));
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }
}
