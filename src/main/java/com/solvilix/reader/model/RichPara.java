package com.solvilix.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph of the article: sentences, subtitles and images in reading order.
 */
public class RichPara {

    private String id;

    private List<ElementGroup> groups = new ArrayList<ElementGroup>();

    /**
     * A question prompt inserted by the view, not article text; laid out as a ColorSentencePage.
     */
    public boolean isClickable;

    /**
     * Whether the paragraph may get a highlighted background (HighlightPageLayout). On by default;
     * quiz views turn it off for plain text paragraphs.
     */
    public boolean isCanChangeBg = true;

    public RichPara(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public void addElement(ElementGroup group) {
        groups.add(group);
    }

    /**
     * The live list, so ContentProcesser and the views edit it in place.
     */
    public List<ElementGroup> getElementGroups() {
        return groups;
    }

    /**
     * The groups' texts joined by spaces and ended with a line break, so Article.toString gives
     * one paragraph per line.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (ElementGroup group : groups) {
            String text = group.toString();
            if (text.length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(text);
        }
        return builder.append('\n').toString();
    }
}
