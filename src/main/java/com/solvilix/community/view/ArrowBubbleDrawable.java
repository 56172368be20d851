/*
 * Draws a filled speech bubble: a triangular arrow on one edge and a rounded rectangle covering
 * the rest, both painted with one shared Paint. setBounds records the size, and draw() builds
 * every shape from 0,0 within that width and height. The rectangle is pulled in by arrowLength on
 * the arrow's side, and offset places the arrow along that edge in pixels. The setters repaint
 * through invalidateSelf.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.solvilix.community.R;
import com.solvilix.util.DisplayUtils;
import com.solvilix.util.ThemeHelper;

public class ArrowBubbleDrawable extends Drawable {
    /**
     * Edge the arrow sticks out of. Any other value leaves every point and rectangle edge at zero,
     * so draw() produces only degenerate shapes.
     */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_UP = 2;
    public static final int DIRECTION_RIGHT = 3;
    public static final int DIRECTION_DOWN = 4;

    /**
     * Fixed at construction from dp and converted to pixels by DisplayUtils: 8 dp corner radius,
     * 10 dp arrow depth and 15 dp arrow base width.
     */
    private final int cornerRadius;
    private final int arrowLength;
    private final int arrowWidth;

    private RectF rect;
    private Path path;
    private Paint paint;
    /**
     * Copied from the bounds in setBounds and read by draw(), so drawing before any bounds are set
     * uses a zero size.
     */
    private int width;
    private int height;
    private int direction;
    /**
     * Centre of the arrow along its edge, measured from the top for left and right arrows and from
     * the left for up and down arrows. It is used as raw pixels, with 20 as the default.
     */
    private int offset;

    public ArrowBubbleDrawable(Context context, int direction) {
        arrowLength = DisplayUtils.dp2px(context, 10f);
        arrowWidth = DisplayUtils.dp2px(context, 15f);
        cornerRadius = DisplayUtils.dp2px(context, 8f);
        this.direction = direction;
        offset = 20;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(
                ThemeHelper.getThemeColor(context, R.color.baseCommonTertiaryBg));
        path = new Path();
        rect = new RectF();
    }

    /**
     * Runs the two-argument constructor first, then replaces the default offset and the theme
     * color.
     */
    public ArrowBubbleDrawable(Context context, int direction, int offset, int color) {
        this(context, direction);
        this.offset = offset;
        paint.setColor(color);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidateSelf();
    }

    public int getArrowLength() {
        return arrowLength;
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        // point2 is the tip on the outer edge, and point1 and point3 are the base ends on the
        // rectangle's edge. Example for DIRECTION_LEFT with arrowLength 20, arrowWidth 30 and
        // offset 20: the base is at (20,35) and (20,5), the tip at (0,20), and the rectangle runs
        // from x=20 to width.
        int[] point1 = new int[2];
        int[] point2 = new int[2];
        int[] point3 = new int[2];
        // The edges default to 0, so each case sets only the edges that differ; the side that
        // holds the arrow is moved in by arrowLength.
        float left = 0, right = 0, top = 0, bottom = 0;
        switch (direction) {
            case DIRECTION_LEFT:
                point1[0] = arrowLength;
                point1[1] = offset + arrowWidth / 2;
                point2[0] = 0;
                point2[1] = offset;
                point3[0] = arrowLength;
                point3[1] = offset - arrowWidth / 2;
                left = arrowLength;
                right = width;
                bottom = height;
                break;
            case DIRECTION_UP:
                point1[0] = offset - arrowWidth / 2;
                point1[1] = arrowLength;
                point2[0] = offset;
                point2[1] = 0;
                point3[0] = offset + arrowWidth / 2;
                point3[1] = arrowLength;
                top = arrowLength;
                right = width;
                bottom = height;
                break;
            case DIRECTION_RIGHT:
                point1[0] = width - arrowLength;
                point1[1] = offset - arrowWidth / 2;
                point2[0] = width;
                point2[1] = offset;
                point3[0] = width - arrowLength;
                point3[1] = offset + arrowWidth / 2;
                right = width - arrowLength;
                bottom = height;
                break;
            case DIRECTION_DOWN:
                point1[0] = offset + arrowWidth / 2;
                point1[1] = height - arrowLength;
                point2[0] = offset;
                point2[1] = height;
                point3[0] = offset - arrowWidth / 2;
                point3[1] = height - arrowLength;
                right = width;
                bottom = height - arrowLength;
                break;
        }

        // The Path object is reused between draws, so without the reset the earlier triangle would
        // be drawn again.
        path.reset();
        path.moveTo(point1[0], point1[1]);
        path.lineTo(point2[0], point2[1]);
        path.lineTo(point3[0], point3[1]);
        path.close();
        canvas.drawPath(path, paint);

        // Drawn after the triangle with the same paint, so the arrow base merges into the
        // rectangle's edge.
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // draw() works in local coordinates from 0,0 with these sizes; the bounds' left and top
        // offsets are not applied.
        width = right - left;
        height = bottom - top;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the bubble and its corners is left
        // undrawn, and setAlpha can make the paint partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
