package com.solvilix.reader.model.element;

import com.solvilix.reader.render.ColorTextSpan;
import com.solvilix.reader.render.LayoutElement;

/**
 * A word drawn in whatever colour its page sets, used by question prompts.
 */
public class RichChangeColorTextElement extends RichTextElement {

    public RichChangeColorTextElement(String word, String sentID, int pos) {
        super(word, sentID, pos);
    }

    @Override
    public LayoutElement createSpan() {
        return ColorTextSpan.fromElement(this);
    }
}
