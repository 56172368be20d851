package com.solvilix.reader.model;

import com.solvilix.reader.model.element.RichChangeColorTextElement;
import com.solvilix.reader.model.element.RichTextElement;

/**
 * Sentence whose words take the colour of the page drawing them, as on a question prompt.
 */
public class RichChangeColorSent extends RichSent {

    public RichChangeColorSent(String id) {
        super(id);
    }

    @Override
    protected RichTextElement createElement(String word, int pos) {
        return new RichChangeColorTextElement(word, getId(), pos);
    }
}
