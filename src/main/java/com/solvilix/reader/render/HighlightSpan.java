/*
 * Word span that, while its highlight flag is set, draws its word in its own colour instead of the
 * line's normal text drawing. fromElement takes that colour from the RichHighLightTextElement
 * along with the word, sentence id, position and clickable texts.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvilix.reader.model.element.RichHighLightTextElement;
import com.solvilix.reader.util.TextSettings;

public class HighlightSpan extends TextElement {

    /**
     * Public and set by fromElement; used only while highlighted.
     */
    public int highlightColor2;
    private boolean highlighted = false;

    public HighlightSpan(String word, String sentID, int pos) {
        super(word, sentID, pos);
    }

    public void setHighlighted2(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Width comes from measuring the word with the current text paint, truncated to an int.
     */
    public static HighlightSpan fromElement(RichHighLightTextElement element) {
        Paint paint = TextSettings.getInstance().getTextPaint();
        float maxWidth = paint.measureText(element.word);

        HighlightSpan span = new HighlightSpan(element.word, element.sentID, element.pos);
        span.texts.addAll(element.textList);
        span.width = (int) maxWidth;
        span.lineHeight = (int) TextSettings.getInstance().getLineHeight();
        span.highlightColor2 = element.hightLightColor;
        return span;
    }

    /**
     * Clears the highlight after the parent's own reset.
     */
    @Override
    public void reset() {
        super.reset();
        setHighlighted2(false);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int maxWidth, int offset, int padding, int pageWidth) {
        // The paint is shared with the rest of the line, so its colour is saved and restored to
        // keep later spans in the line's colour.
        int textColor = paint.getColor();
        if (highlighted) {
            paint.setColor(highlightColor2);
            canvas.drawText(word, offset, padding, paint);
            paint.setColor(textColor);
        } else {
            // When not highlighted, drawing is left entirely to TextElement.
            super.draw(canvas, paint, maxWidth, offset, padding, pageWidth);
        }
    }
}
