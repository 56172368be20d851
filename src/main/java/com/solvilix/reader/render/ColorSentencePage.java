/*
 * Lays out a single sentence as one clickable paragraph and draws it on a rounded background, with
 * an outline when selected. setSentence turns the string into a RichPara holding one
 * RichChangeColorSent and runs the inherited paragraph layout. draw paints the background,
 * recolours every text span to lineColor and then draws the lines in order with the shared text
 * paint set to lineColor. Paints come from the TextSettings singleton, so their colours and stroke
 * width are overwritten on each draw.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solvilix.reader.model.RichChangeColorSent;
import com.solvilix.reader.model.RichPara;
import com.solvilix.community.AppContext;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.Iterator;

public class ColorSentencePage extends PageLayout {
    /**
     * Only bit 2 is ever set, and draw compares the whole value with 2 to pick the outlined form.
     */
    private int flags;
    private int lineColor;
    private int backgroundColor;
    /**
     * Stroke width of the selection outline, set into the shared outline paint on each outlined
     * draw.
     */
    public int strokeWidth = 3;
    /**
     * Colour of the selection outline, not of the sentence text.
     */
    public int textColor;

    public ColorSentencePage(int width, int height) {
        super(width, height);
        // Half of DEFAULT_PADDING gives 15 pixels on each side; these must be set before
        // setSentence because layout reads them to size each line.
        setMarginLeft(TextLayout.DEFAULT_PADDING / 2);
        setMarginRight(TextLayout.DEFAULT_PADDING / 2);
        textColor = ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color);
    }

    public void setSelected(boolean selected) {
        // bit 2 marks the selected state
        if (selected) {
            flags |= 2;
        } else {
            flags &= ~2;
        }
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Clearing the selection is all that reset does here.
     */
    @Override
    public void reset() {
        setSelected(false);
    }

    public void setSentence(String sentence) {
        // The id "-1" is given to both the paragraph and the sentence.
        RichPara para = new RichPara("-1");
        para.isClickable = true;

        RichChangeColorSent sent = new RichChangeColorSent("-1");
        sent.setSent(sentence);

        para.addElement(sent);
        // layoutParagraph appends to lines, so without this each call would stack a new sentence
        // below the old one.
        this.lines.clear();

        // The font size fills the lineIndent slot, making each line the base line height plus the
        // font size tall, and the column width fills the paragraphSpacing slot that is later
        // subtracted from the background's bottom; no images occur, so the max image height is 0.
        layoutParagraph(para, TextSettings.getInstance().getFontSize(), TextSettings.getInstance().getColumnWidth(), 0);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    public void draw(Canvas canvas, int top, int left, int bottom, int right) {
        Paint paint = TextSettings.getInstance().getTextPaint();

        // Any flags value other than exactly 2 falls to the plain form.
        switch (flags) {
            case 2:
                drawOutlined(canvas, top, left, bottom, right);
                break;

            default:
                drawPlain(canvas, top, left, bottom, right);
                break;
        }

        // Set after the background helpers, which use other paints, and before the lines so all
        // text shares this colour.
        paint.setColor(lineColor);

        int yOffset = 0;
        int count = lines.size();
        for (int i = 0; i < count; ++i) {
            LayoutLine line = lines.get(i);
            int lineLeft = getMarginLeft();
            // Passed as the right bound: the line's own width less the right margin, not the right
            // argument of draw.
            int rightMargin = line.width - getMarginRight();
            line.draw(canvas, paint, top + yOffset, lineLeft, top + yOffset + line.height, rightMargin);
            yOffset += line.height;
        }
    }

    private void drawPlain(Canvas canvas, int top, int left, int bottom, int right) {
        Paint paint = TextSettings.getInstance().getHighlightPaint();
        paint.setColor(this.backgroundColor);
        // Bottom edge is pulled up by paragraphSpacing and pushed down by the paint's descent,
        // which is zero or positive.
        canvas.drawRoundRect(new RectF(left, top, right, bottom - paragraphSpacing + paint.descent()), 5, 5, paint);

        Iterator<LayoutLine> iterator = lines.iterator();
        while (iterator.hasNext()) {
            // Overwrites the colour of each text span on every line, so a colour set on a span
            // elsewhere does not survive a draw.
            for (LayoutElement element : iterator.next().spans) {
                if (element instanceof TextElement) {
                    ((TextElement) element).setTextColor(lineColor);
                }
            }
        }
    }

    /**
     * Same rectangle as the plain form, filled with the background colour first and then stroked
     * on top in textColor so the outline stays visible.
     */
    private void drawOutlined(Canvas canvas, int top, int left, int bottom, int right) {
        Paint outlinePaint = TextSettings.getInstance().getOutlinePaint();
        Paint highlightPaint = TextSettings.getInstance().getHighlightPaint();
        highlightPaint.setColor(this.backgroundColor);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(textColor);
        RectF rect = new RectF(left, top, right, bottom - paragraphSpacing + highlightPaint.descent());
        canvas.drawRoundRect(rect, 5, 5, highlightPaint);
        canvas.drawRoundRect(rect, 5, 5, outlinePaint);

        Iterator<LayoutLine> iterator = lines.iterator();
        while (iterator.hasNext()) {
            for (LayoutElement element : iterator.next().spans) {
                if (element instanceof TextElement) {
                    ((TextElement) element).setTextColor(lineColor);
                }
            }
        }
    }
}
