/*
 * Holds the lists of pages, spans and overflow pages plus the page height and width; it has no
 * layout logic of its own.
 */
package com.solvilix.reader.render;

import java.util.ArrayList;
import java.util.List;

public class TextLayout {
    /**
     * ColorSentencePage halves this to get its 15-pixel left and right margins.
     */
    public static final int DEFAULT_PADDING = 30;
    public static final int DEFAULT_GAP = 3;

    public List<PageLayout> pages;
    public List<LayoutElement> spans;
    public List<PageLayout> overflowPages;
    public int pageHeight;

    private int pageWidth;

    public TextLayout() {
        this.pages = new ArrayList<>();
        this.spans = new ArrayList<>();
        this.overflowPages = new ArrayList<>();
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int width) {
        this.pageWidth = width;
    }
}
