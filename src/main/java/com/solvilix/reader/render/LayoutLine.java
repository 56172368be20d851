/*
 * Row of layout spans with its own size, padding and room test; subclasses decide how a row draws
 * itself and how it rebuilds its spans. Spans added through addSpan get a LineRelayout, so a
 * change in any of them makes the line call createSpans again.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutLine {
    public float indent;
    public List<LayoutElement> spans;
    /**
     * Both paddings start at 2 pixels and shrink the room that canFit allows.
     */
    public int paddingLeft;
    public int paddingRight;
    public int width;
    public int height;
    protected int flags;
    /**
     * Set by the three-argument constructor; PageLayout passes the space width here when it builds
     * a RowLayout.
     */
    protected float extra;

    public LayoutLine(int width, int height) {
        this.spans = new ArrayList<>();
        this.paddingLeft = 2;
        this.paddingRight = 2;

        this.width = width;
        this.height = height;
    }

    public LayoutLine(int width, int height, float extra) {
        this(width, height);
        this.extra = extra;
    }

    public abstract void draw(Canvas canvas, Paint paint, int top, int pageLeft, int height, int width);

    /**
     * Spans appended straight to the spans list, as PageLayout does, get no listener and do not
     * trigger a rebuild.
     */
    public void addSpan(LayoutElement element) {
        element.setListener(new LineRelayout(this));
        spans.add(element);
    }

    /**
     * Only bit 2 is used; other bits in flags are left as they are.
     */
    public void setSelected(boolean selected) {
        // bit 2 marks the selected state
        if (selected) {
            flags |= 2;
        } else {
            flags &= ~2;
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setExtra(float extra) {
        this.extra = extra;
    }

    public float getExtra() {
        return this.extra;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Example: width 300 leaves 296 after padding, so at offset 250 an element 46 wide fits and
     * one 47 wide does not.
     */
    public boolean canFit(float offset, float elementWidth) {
        float maxWidth = (float) (width - paddingLeft - paddingRight);
        return offset + elementWidth <= maxWidth;
    }

    public abstract LayoutElement[] createSpans();

}
