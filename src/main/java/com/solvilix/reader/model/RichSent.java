package com.solvilix.reader.model;

import com.solvilix.reader.model.element.RichTextElement;

/**
 * A sentence: one text element per word, each knowing the sentence id and its word position.
 */
public class RichSent extends ElementGroup {

    private String id;

    public RichSent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Replaces the elements with the words of sentence, split on white space. Word i gets
     * position i, e.g. "Hello, world." gives "Hello," at 0 and "world." at 1.
     */
    public void setSent(String sentence) {
        elements.clear();
        if (sentence == null) {
            return;
        }
        int pos = 0;
        for (String word : ContentParser.splitWords(sentence)) {
            elements.add(createElement(word, pos++));
        }
    }

    /**
     * The element made for each word by setSent.
     */
    protected RichTextElement createElement(String word, int pos) {
        return new RichTextElement(word, id, pos);
    }
}
