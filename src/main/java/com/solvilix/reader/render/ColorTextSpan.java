/*
 * Text span that draws its word with whatever paint the line passes in, ignoring the width and
 * page arguments. fromElement copies the word, sentence id, position and clickable texts from a
 * RichChangeColorTextElement.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvilix.reader.model.element.RichChangeColorTextElement;
import com.solvilix.reader.util.TextSettings;

public class ColorTextSpan extends TextElement {

    public ColorTextSpan(String word, String sentID, int pos) {
        super(word, sentID, pos);
    }

    public static ColorTextSpan fromElement(RichChangeColorTextElement element) {
        float maxWidth = TextSettings.getInstance().getTextPaint().measureText(element.word);

        ColorTextSpan span = new ColorTextSpan(element.word, element.sentID, element.pos);
        span.texts.addAll(element.textList);
        span.width = (int) maxWidth;
        span.lineHeight = (int) TextSettings.getInstance().getLineHeight();
        return span;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int textWidth, int offset, int padding, int pageWidth) {
        // The padding argument is used as the text baseline.
        canvas.drawText(word, offset, padding, paint);
    }
}
