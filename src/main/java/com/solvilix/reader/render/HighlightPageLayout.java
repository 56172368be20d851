package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solvilix.reader.util.TextSettings;

/**
 * Page layout that can paint a rounded rectangle behind all its lines before drawing them as
 * usual. The flag is set by setHighlighted and cleared by reset.
 */
public class HighlightPageLayout extends PageLayout {

    private boolean highlighted;
    private int highlightColor;

    public HighlightPageLayout(int width, int height) {
        super(width, height);
        // Opaque light grey unless setHighlightColor replaces it.
        highlightColor = 0xffd3d3d3;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void reset() {
        setHighlighted(false);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public void draw(Canvas canvas, int top, int left, int bottom, int right) {
        if (highlighted) {
            Paint paint = TextSettings.getInstance().getHighlightPaint();
            paint.setColor(highlightColor);
            // The bottom stops paragraphSpacing short of the page bottom, leaving the gap below
            // the paragraph unshaded.
            RectF rect = new RectF(left, top, right, bottom - paragraphSpacing);
            canvas.drawRoundRect(rect, 5, 5, paint);
        }

        // Drawn after the rectangle so the text lies on top of it.
        super.draw(canvas, top, left, bottom, right);
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }
}
