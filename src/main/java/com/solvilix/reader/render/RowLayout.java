/*
 * Lays its spans out side by side on one row. The row width left over after padding and span
 * widths is spread evenly between neighbouring spans, and each span is drawn at a running left
 * offset.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvilix.reader.util.TextSettings;

public class RowLayout extends LayoutLine {
    public RowLayout(int width, int paddingTop, float maringBottom) {
        super(width, paddingTop, maringBottom);
    }

    @Override
    public LayoutElement[] createSpans() {
        // With zero or one span there is no gap between spans to spread, so nothing is computed
        // and an empty array is returned.
        if (spans.isEmpty() || (spans.size() == 1)) {
            return new LayoutElement[0];
        }
        int spanTotalWidth = 0;
        for (int i = 0; i < spans.size(); i++) {
            LayoutElement span = spans.get(i);
            spanTotalWidth += span.width;
        }
        // Example: width 300, left and right padding 10 each, spans totalling 250 and three spans
        // give a gap of 30 and an extra of 15 between neighbours. The division is integer, so a
        // gap of 31 also gives 15.
        int gap = width - paddingLeft - paddingRight - spanTotalWidth;
        float delta = gap / (spans.size() - 1);
        extra = delta;
        if (extra < TextSettings.getInstance().getSpaceWidth()) {
            // 宽度不够，
        }

        return new LayoutElement[0];
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int paddingTop, int paddingLeft, int baseLine, int endPadding) {
        int offsetLeft = paddingLeft + this.paddingLeft;
        for (int i = 0; i < spans.size(); i++) {
            LayoutElement ele = spans.get(i);
            int end = offsetLeft + ele.width;
            // Each span's baseline is paddingTop plus the full ascent-to-descent height of the
            // paint, since ascent is negative.
            ele.draw(canvas, paint, paddingTop, offsetLeft, paddingTop - (int) paint.ascent() + (int) paint.descent(), end);
            offsetLeft += ele.width + extra;
        }
    }
}
