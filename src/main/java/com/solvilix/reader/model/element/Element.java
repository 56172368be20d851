package com.solvilix.reader.model.element;

import com.solvilix.reader.render.LayoutElement;

/**
 * One item of a sentence (a word, a blank, a flag) that the renderer turns into a span.
 */
public abstract class Element {

    /**
     * Id of the sentence this element belongs to; "-1" for items a view inserts itself.
     */
    public String sentID;

    /**
     * Word position within the sentence, starting at 0; -1 for inserted items and flags.
     * Word groups and quiz highlights refer to words by this number.
     */
    public int pos;

    protected Element(String sentID, int pos) {
        this.sentID = sentID;
        this.pos = pos;
    }

    /**
     * Builds the span that draws this element, measured with the current text settings. A null
     * span takes no room on the line.
     */
    public abstract LayoutElement createSpan();

    /**
     * The element's text as it reads in the article; empty for items without text.
     */
    @Override
    public String toString() {
        return "";
    }
}
