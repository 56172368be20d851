/*
 * Inline flag marker: a vertical pole as tall as the paint's ascent, ending at the baseline, with
 * a triangular pennant at its top.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.solvilix.reader.model.element.RichFlagElement;
import com.solvilix.reader.util.TextSettings;

public class FlagSpan extends LayoutElement {
    /**
     * Default width of 80; fromElement replaces it with the element's minWidth.
     */
    public float flagWidth = 80.0f;
    /**
     * One Path is reused by every draw and reset afterwards, so nothing from a previous draw
     * carries over.
     */
    private Path path;

    public FlagSpan() {
        this.path = new Path();

        this.width = (int) flagWidth;
    }

    public static FlagSpan fromElement(RichFlagElement element) {
        FlagSpan span = new FlagSpan();
        span.width = (int) element.minWidth;
        span.lineHeight = (int) TextSettings.getInstance().getLineHeight();
        return span;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int maxWidth, int offset, int verticalOffset, int pageWidth) {
        // Example: an ascent of -20 gives h = 20 and half = 10, so the pennant tip sits about 13.3
        // pixels right of the pole, 5 below its top, and closes 10 below the top.
        float h = Math.abs(paint.ascent());
        float half = h / 2;
        float arrow = 0.75f;

        canvas.drawLine(offset, verticalOffset - h, offset, verticalOffset, paint);
        path.moveTo(offset, verticalOffset - h);
        path.lineTo(offset + half / arrow, verticalOffset - h + half / 2);
        path.lineTo(offset, verticalOffset - h + half);
        canvas.drawPath(path, paint);
        path.reset();
    }

}
