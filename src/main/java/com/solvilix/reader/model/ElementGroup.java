package com.solvilix.reader.model;

import com.solvilix.reader.model.element.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of elements inside a paragraph: a sentence, a subtitle or an image.
 */
public abstract class ElementGroup {

    /**
     * Elements in reading order. getElements returns this live list, so ContentProcesser edits it
     * in place.
     */
    protected final List<Element> elements = new ArrayList<Element>();

    public List<Element> getElements() {
        return elements;
    }

    /**
     * The elements' texts joined by single spaces; elements without text are skipped.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Element element : elements) {
            String text = element.toString();
            if (text == null || text.length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(text);
        }
        return builder.toString();
    }
}
