package com.solvilix.reader.model.element;

import com.solvilix.reader.render.HighlightSpan;
import com.solvilix.reader.render.LayoutElement;

/**
 * A word a quiz points at; while its question is shown it is drawn in hightLightColor.
 */
public class RichHighLightTextElement extends RichTextElement {

    /**
     * ARGB colour of the word while highlighted.
     */
    public int hightLightColor;

    public RichHighLightTextElement(String word, String sentID, int pos) {
        super(word, sentID, pos);
    }

    @Override
    public LayoutElement createSpan() {
        return HighlightSpan.fromElement(this);
    }
}
