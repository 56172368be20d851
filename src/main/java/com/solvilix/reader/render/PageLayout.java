/*
 * Lays out rich paragraphs into a list of RowLayout lines and draws those lines stacked from the
 * top. layoutParagraph starts a fresh line and feeds each element of sentence and subtitle groups
 * to placeSpan, and each image to layoutImage. placeSpan keeps a horizontal cursor, lineOffset,
 * and opens a new line when a span does not fit; a word wider than a whole line is cut into pieces
 * by splitSpan. An optional LayoutListener hears about each new line and span. Margins must be set
 * before layout, since they fix each line's width.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solvilix.reader.model.ClickableText;
import com.solvilix.reader.model.ElementGroup;
import com.solvilix.reader.model.RichImg;
import com.solvilix.reader.model.RichPara;
import com.solvilix.reader.model.RichSent;
import com.solvilix.reader.model.RichSubtitle;
import com.solvilix.reader.model.element.Element;
import com.solvilix.reader.util.TextSettings;

import java.util.ArrayList;
import java.util.List;

public class PageLayout {

    private LayoutListener listener;

    public interface LayoutListener {
        void onLineAdded(LayoutLine line);

        void onSpanAdded(LayoutElement span);
    }

    /**
     * Public and appended to by layout; subclasses and callers read and clear it directly.
     */
    public List<LayoutLine> lines = new ArrayList<>();
    /**
     * Stored at the end of layoutParagraph, added by computeHeight and subtracted from the bottom
     * by the highlighting subclasses.
     */
    public float paragraphSpacing;
    /**
     * Set only by setLineIndent and used by draw; layoutParagraph's own lineIndent parameter does
     * not change it.
     */
    private int lineIndent;
    /**
     * Horizontal cursor in the current line; after each span it includes that span's width plus
     * one space.
     */
    private int lineOffset = 0;
    private int width;
    private int height;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    /**
     * Null until layoutParagraph runs, and placeSpan and layoutImage dereference it.
     */
    private LayoutLine currentLine;
    private String title;

    public PageLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Hook for subclasses; the base page has nothing to clear.
     */
    public void reset() {
    }

    public void draw(Canvas canvas, int top, int left, int bottom, int right) {
        Paint textPaint = TextSettings.getInstance().getTextPaint();
        // The shared text paint is forced to black on every draw.
        textPaint.setColor(Color.BLACK);

        // Running total of line heights, so each line starts where the previous one ended.
        int top2 = 0;
        for (int index = 0; index < lines.size(); index++) {
            LayoutLine line = lines.get(index);
            int left2 = marginLeft;
            int top3 = top + top2 + marginTop;
            int bottom2 = top + top2 + line.height - lineIndent;
            int right2 = line.width - marginRight;
            line.draw(canvas, textPaint, top3, left2, bottom2, right2);
            top2 = top2 + line.height;
        }
    }

    /**
     * Rewrites the height field from the lines; for example lines of 40 and 40 with spacing 12.5
     * return 92.
     */
    public int computeHeight() {
        height = 0;
        for (LayoutLine line : lines) {
            height += line.height;
        }

        return height + (int) paragraphSpacing;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void layoutParagraph(RichPara para, float lineIndent, float paragraphSpacing, int imageMaxHeight) {
        // lines is not cleared here, so each call adds the paragraph below whatever was laid out
        // before.
        lineOffset = 0;
        int lineWidth = width - marginLeft - marginRight;
        // The lineIndent parameter is added to the line height, not to the horizontal start of the
        // line.
        int lineHeight = (int) (TextSettings.getInstance().getLineHeight() + lineIndent);

        float spaceWidth = TextSettings.getInstance().getSpaceWidth();
        currentLine = new RowLayout(lineWidth, lineHeight, spaceWidth);
        lines.add(currentLine);
        if (listener != null) {
            listener.onLineAdded(currentLine);
        }

        for (ElementGroup group : para.getElementGroups()) {
            // Groups that are neither sentences, subtitles nor images are skipped.
            if (group instanceof RichSent || group instanceof RichSubtitle) {
                for (Element element : group.getElements()) {
                    layoutElement(this, element, lineIndent);
                }
            } else if (group instanceof RichImg) {
                layoutImage(this, (RichImg) group, imageMaxHeight);
            }
        }

        this.paragraphSpacing = paragraphSpacing;
    }

    /**
     * Elements whose createSpan returns null are left out of the layout.
     */
    public void layoutElement(PageLayout pageLayout, Element element, float lineIndent) {
        LayoutElement span = element.createSpan();
        if (span != null) {
            placeSpan(pageLayout, span, lineIndent);
        }
    }

    /**
     * Images go on the current line with no fit check, and the line takes exactly the image height
     * rather than the larger of the two.
     */
    public void layoutImage(PageLayout pageLayout, RichImg img, int maxHeight) {
        // Scaled to the full page width, not the margin-reduced line width.
        LayoutElement span = ImageSpan.fromImage(img, width, maxHeight);
        currentLine.spans.add(span);
        if (listener != null) {
            listener.onSpanAdded(span);
        }
        lineOffset += span.width + TextSettings.getInstance().getSpaceWidth();
        currentLine.setHeight(span.lineHeight);
    }

    public void setListener(LayoutListener listener) {
        this.listener = listener;
    }

    private void placeSpan(PageLayout layout, LayoutElement span, float lineIndent) {
        // The room test counts the trailing space already in lineOffset.
        if (currentLine.canFit(lineOffset, span.width)) {
            currentLine.spans.add(span);
            if (listener != null) {
                listener.onSpanAdded(span);
            }

            lineOffset += span.width + TextSettings.getInstance().getSpaceWidth();
            // A line grows to its tallest span and never shrinks here.
            currentLine.setHeight(Math.max(currentLine.getHeight(), span.lineHeight));
        } else {
            // Before the line is left, a line holding more than one span gets to rebuild its
            // spans.
            if (currentLine.spans.size() > 1) {
                currentLine.createSpans();
            }

            // An empty current line is reused instead of leaving a blank line behind.
            if (currentLine.spans.size() != 0) {
                int lineWidth = width - marginLeft - marginRight;
                int lineHeight = (int) (span.lineHeight + lineIndent);
                float spaceWidth = TextSettings.getInstance().getSpaceWidth();
                currentLine = new RowLayout(lineWidth, lineHeight, spaceWidth);
                currentLine.indent = lineIndent;
                layout.lines.add(currentLine);
                if (listener != null) {
                    listener.onLineAdded(currentLine);
                }
            }

            // Only text can be split; a non-text span wider than a line is placed whole on its own
            // line.
            if (!currentLine.canFit(0, span.width) && (span instanceof TextElement)) {
                int lineWidth2 = currentLine.width - currentLine.paddingLeft - currentLine.paddingRight;
                List<LayoutElement> spans = splitSpan((TextElement) span, lineWidth2);
                if (listener != null) {
                    // The listener receives the unsplit span once.
                    listener.onSpanAdded(span);
                }
                // Each piece but the last ends its line, so a new line is opened after it.
                for (int i = 0; i < spans.size(); i++) {
                    LayoutElement span2 = spans.get(i);
                    currentLine.spans.add(span2);

                    if (i != spans.size() - 1) {
                        int lineWidth3 = width - marginLeft - marginRight;
                        int lineHeight2 = (int) (span.lineHeight + lineIndent);
                        float spaceWidth2 = TextSettings.getInstance().getSpaceWidth();
                        currentLine = new RowLayout(lineWidth3, lineHeight2, spaceWidth2);
                        currentLine.indent = lineIndent;
                        layout.lines.add(currentLine);
                        if (listener != null) {
                            listener.onLineAdded(currentLine);
                        }
                    }

                    // The space width is truncated to an int here, whereas the fit branch above
                    // adds it as a float.
                    lineOffset = span2.width + (int) TextSettings.getInstance().getSpaceWidth();
                }

                return;
            }

            currentLine.spans.add(span);
            if (listener != null) {
                listener.onSpanAdded(span);
            }

            lineOffset = span.width + (int) TextSettings.getInstance().getSpaceWidth();
        }

    }

    /**
     * Cuts a word into pieces by adding character widths until they reach lineWidth. Example:
     * lineWidth 30, each character 10 wide, "abcdefg": at i = 3 the total hits 30, "ab" is cut and
     * "c" starts the next piece; at i = 5 "cd" is cut; the rest gives "efg".
     */
    private List<LayoutElement> splitSpan(TextElement span, int lineWidth) {
        List<LayoutElement> spans = new ArrayList<>();
        String word = span.getWord();
        int start = 0;

        float currentOffset = 0;
        TextElement element;
        for (int i = 0; i < word.length(); ++i) {
            if (currentOffset >= lineWidth) {
                // The piece stops before character i - 1, one character earlier than where the
                // total reached the limit.
                String item = word.substring(start, i - 1);
                element = new TextElement(item, span.getSentId(), span.getPosition());
                int itemWidth = (int) TextSettings.getInstance().getTextPaint().measureText(word, start, i - 1);
                element.width = itemWidth;
                element.lineHeight = (int) TextSettings.getInstance().getLineHeight();
                // Each piece keeps the original sentence id and position, holds one clickable text
                // of its own and is marked dirty.
                element.texts.add(new ClickableText(item));
                element.dirty = true;

                spans.add(element);

                // the character that overflowed starts the next piece
                start = i - 1;
                currentOffset = TextSettings.getInstance().getTextPaint().measureText(word, i - 1, i);
            }

            float currentWidth = TextSettings.getInstance().getTextPaint().measureText(word, i, i + 1);
            currentOffset += currentWidth;
        }

        // handle rest
        String item = word.substring(start, word.length());
        // Whatever remains after the last cut becomes the final piece, even the whole word when no
        // cut was made.
        element = new TextElement(item, span.getSentId(), span.getPosition());
        int itemWidth = (int) TextSettings.getInstance().getTextPaint().measureText(word, start, word.length());
        element.width = itemWidth;
        element.lineHeight = (int) TextSettings.getInstance().getLineHeight();
        element.texts.add(new ClickableText(item));
        element.dirty = true;
        spans.add(element);

        return spans;
    }

    /**
     * Read when lines are created, so a change only affects later layouts.
     */
    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * Subtracted from each line's bottom in draw.
     */
    public void setLineIndent(int lineIndent) {
        this.lineIndent = lineIndent;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getLineIndent() {
        return this.lineIndent;
    }
}
