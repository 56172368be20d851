package com.solvilix.reader.model.element;

import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.ScaledTextElement;

/**
 * A word drawn at a size relative to the body text, such as a subtitle word or a "[A]" label.
 */
public class RichRelativeSizeTextElement extends RichTextElement {

    /**
     * Multiplier on the body text size, e.g. 1.3.
     */
    public float proportion;

    /**
     * Bold by default, as labels and subtitles are.
     */
    public boolean isBold = true;

    public RichRelativeSizeTextElement(String word, String sentID, int pos, float proportion) {
        super(word, sentID, pos);
        this.proportion = proportion;
    }

    @Override
    public LayoutElement createSpan() {
        return ScaledTextElement.fromElement(this);
    }
}
