package com.solvilix.reader.model;

import com.solvilix.reader.model.element.RichRelativeSizeTextElement;

/**
 * A subtitle inside a paragraph: its words are drawn bold and larger than the body text.
 */
public class RichSubtitle extends ElementGroup {

    /**
     * Size of subtitle words relative to the body text.
     */
    private static final float PROPORTION = 1.2f;

    /**
     * Word i of text gets position i and the subtitle's id as its sentence id.
     */
    public RichSubtitle(String id, String text) {
        int pos = 0;
        for (String word : ContentParser.splitWords(text)) {
            elements.add(new RichRelativeSizeTextElement(word, id, pos++, PROPORTION));
        }
    }
}
