/*
 * A word drawn at a multiple of the base text size. fromElement measures it with the shared text
 * paint temporarily scaled, and draw renders it with the shared bold paint scaled the same way.
 * The word is drawn either in one colour or segment by segment, with clickable parts highlighted.
 * Both paths save the paint's size, draw, and put the old size back, so the shared paints keep
 * their base size for other elements.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solvilix.reader.model.ClickableText;
import com.solvilix.reader.model.Text;
import com.solvilix.reader.model.element.RichRelativeSizeTextElement;
import com.solvilix.community.AppContext;
import com.solvilix.reader.util.TextFlags;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

/**
 * 按比例缩放字号的文字
 */
public class ScaledTextElement extends TextElement {

    /**
     * Multiplier on the shared paint's current text size; for example, 1.5 turns a 48 px paint
     * into 72 px while this element measures or draws.
     */
    public float scale;
    /**
     * Sets fake-bold on the shared bold paint at each draw. It is set explicitly both ways because
     * the paint is shared and keeps whatever the last element left.
     */
    public boolean bold;

    public ScaledTextElement(String word, String sentId, int pos, float scale) {
        super(word, sentId, pos);
        this.scale = scale;
        this.textColor = ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color);
    }

    public static ScaledTextElement fromElement(RichRelativeSizeTextElement ele) {
        TextSettings settings = TextSettings.getInstance();
        Paint paint = settings.getTextPaint();
        ScaledTextElement element = new ScaledTextElement(ele.word, ele.sentID, ele.pos, ele.proportion);
        element.bold = ele.isBold;
        // The old size is saved so it can be restored after measuring. The width is therefore
        // taken at the scaled size, while lineHeight below still comes from the unscaled base
        // paint.
        float oldSize = paint.getTextSize();
        paint.setTextSize(paint.getTextSize() * ele.proportion);
        float width = paint.measureText(ele.word);
        element.texts.addAll(ele.textList);
        element.width = (int) width;
        element.lineHeight = (int) TextSettings.getInstance().getLineHeight();
        paint.setTextSize(oldSize);
        return element;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int paddingTop, int left, int baseLine, int right) {
        // Highlighted words are drawn per segment so clickable parts get a background; other words
        // are drawn whole.
        if ((flags & TextFlags.FLAG_HIGHLIGHT) == TextFlags.FLAG_HIGHLIGHT) {
            drawSegments(canvas, left, baseLine);
        } else {
            drawPlain(canvas, left, baseLine);
        }
    }

    private void drawPlain(Canvas canvas, int paddingLeft, int baseLine) {
        Paint pt = TextSettings.getInstance().getBoldPaint();
        float oldSize = pt.getTextSize();
        pt.setTextSize(scale * oldSize);
        if (bold)
            pt.setFakeBoldText(true);
        else pt.setFakeBoldText(false);
        // Plain words always use the theme's primary colour, and that colour also becomes the
        // stored textColor used by later highlighted draws.
        this.textColor = ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color);
        pt.setColor(textColor);
        canvas.drawText(word, paddingLeft, baseLine, pt);
        pt.setTextSize(oldSize);
    }

    private void drawSegments(Canvas canvas, int paddingLeft, int baseLine) {
        float delta = 0;
        Paint pt = TextSettings.getInstance().getBoldPaint();
        float oldSize = pt.getTextSize();
        pt.setTextSize(scale * oldSize);
        if (bold)
            pt.setFakeBoldText(true);
        else pt.setFakeBoldText(false);
        for (int i = 0; i < texts.size(); i++) {
            Text text = texts.get(i);
            // Each segment is measured at the scaled size and drawn at the running offset delta,
            // so segments follow one another without gaps.
            float width = pt.measureText(text.chararcters);
            if (text instanceof ClickableText) { // highlight
                Paint bgPaint = new Paint();
                bgPaint.setColor(highlightColor);
                // The rounded background spans the segment's width and runs from the ascent to the
                // descent of the scaled paint around the baseline.
                canvas.drawRoundRect(
                        new RectF(
                                paddingLeft + delta,
                                baseLine + pt.ascent(),
                                paddingLeft + delta + width,
                                baseLine + pt.descent()),
                        5, 5, bgPaint);
                pt.setColor(textColor);
            } else {
                pt.setColor(ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color));
            }
            canvas.drawText(text.chararcters, paddingLeft + delta, baseLine, pt);
            delta += width;
        }
        pt.setTextSize(oldSize);
    }
}
