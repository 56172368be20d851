package com.solvilix.reader.model.element;

import com.solvilix.reader.render.FlagSpan;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.util.TextSettings;

/**
 * A small flag marker placed between the words of a sentence.
 */
public class RichFlagElement extends Element {

    /**
     * Room the flag takes on the line, in pixels. Defaults to the pennant's width at the current
     * text size (two thirds of the ascent) plus a few pixels.
     */
    public float minWidth;

    public RichFlagElement(String sentID, int pos) {
        super(sentID, pos);
        this.minWidth = Math.abs(TextSettings.getInstance().getTextPaint().ascent()) * 2 / 3 + 4;
    }

    @Override
    public LayoutElement createSpan() {
        return FlagSpan.fromElement(this);
    }
}
