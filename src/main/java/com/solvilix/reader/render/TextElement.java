/*
 * One word of reader text, held with its segments, a sentence id and a position. fromElement
 * measures the whole word once with the shared text paint and stores its width and line height.
 * State bits in flags pick how draw paints it: highlighted words are drawn segment by segment with
 * a rounded background behind clickable segments, and underlined words get a dashed line under
 * clickable segments. Otherwise the whole word is drawn in the theme's primary colour. Highlight
 * and underline colours come from setters and are only read at draw time.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.solvilix.reader.model.ClickableText;
import com.solvilix.reader.model.Text;
import com.solvilix.reader.model.element.RichTextElement;
import com.solvilix.community.AppContext;
import com.solvilix.reader.util.TextFlags;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段文字，一般是一个单词
 */
public class TextElement extends LayoutElement {

    /**
     * Segments drawn in order, each measured with the paint passed to draw. ClickableText segments
     * are the ones that get a background or an underline.
     */
    public List<Text> texts;

    /**
     * Bit set of TextFlags values; for example, highlighting and then underlining gives 2 | 4 = 6.
     */
    protected int flags;

    /**
     * Colour for clickable segments in highlighted mode. Plain and underlined draws use the theme
     * colour instead, and the underlined path also writes that colour back here.
     */
    protected int textColor;

    protected String word;

    protected String sentId;

    protected int position;

    protected int highlightColor;

    private int underlineColor;

    public TextElement(String word, String sentId, int pos) {
        texts = new ArrayList<>();
        this.word = word;
        this.sentId = sentId;
        this.position = pos;
    }

    public static TextElement fromElement(RichTextElement ele) {

        TextSettings settings = TextSettings.getInstance();
        Paint paint = settings.getTextPaint();
        // The width comes from the base text paint at its current size, so a later text size
        // change does not update elements already built.
        float width = paint.measureText(ele.word);

        TextElement element = new TextElement(ele.word, ele.sentID, ele.pos);
        element.texts.addAll(ele.textList);

        element.width = (int) width;
        element.lineHeight = (int) TextSettings.getInstance().getLineHeight();
        return element;
    }

    public void setHighlighted(boolean selected) {
        if (selected) {
            flags |= TextFlags.FLAG_HIGHLIGHT;
        } else {
            // Clearing ANDs with the complement, so other bits such as underline stay as they are.
            flags &= ~TextFlags.FLAG_HIGHLIGHT;
        }
    }

    public void setUnderlined(boolean ul) {
        if (ul) {
            flags |= TextFlags.FLAG_UNDERLINE;
        } else {
            flags &= ~TextFlags.FLAG_UNDERLINE;
        }
    }

    public boolean isUnderlined() {
        return (flags & TextFlags.FLAG_UNDERLINE) == TextFlags.FLAG_UNDERLINE;
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
    }

    /**
     * Only the highlight bit is cleared; an underline stays set.
     */
    public void reset() {
        setHighlighted(false);
        textColor = ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color);
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public String getWord() {
        return word;
    }

    public String getSentId() {
        return sentId;
    }

    @Override
    public String toString() {
        return word;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int paddingTop, int left, int baseLine, int right) {
        // Highlight is tested first, so a word with both bits set (flags 6) draws highlighted and
        // without an underline.
        if ((flags & TextFlags.FLAG_HIGHLIGHT) == TextFlags.FLAG_HIGHLIGHT) {
            drawPlain(canvas, paint, left, baseLine);
        } else if ((flags & TextFlags.FLAG_UNDERLINE) == TextFlags.FLAG_UNDERLINE) {
            drawUnderlined(canvas, paint, left, baseLine);
        } else {
            // The paint is shared, so its colour is set on every plain draw rather than relying on
            // whatever the last element left.
            paint.setColor(ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color));
            canvas.drawText(word, left, baseLine, paint);
        }
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    private void drawPlain(Canvas canvas, Paint paint, int paddingLeft, int baseLine) {
        float delta = 0;
        for (int i = 0; i < texts.size(); i++) {
            Text text = texts.get(i);
            float width = paint.measureText(text.chararcters);
            if (text instanceof ClickableText) { // highlight
                Paint bgPaint = new Paint();
                bgPaint.setColor(highlightColor);
                // The background extends 3 px beyond the segment on each side and runs from ascent
                // to descent around the baseline, with corners of radius 5.
                canvas.drawRoundRect(
                        new RectF(
                                paddingLeft + delta - 3,
                                baseLine + paint.ascent(),
                                paddingLeft + delta + width + 3,
                                baseLine + paint.descent()),
                        5, 5, bgPaint);
                paint.setColor(textColor);
            } else {
                paint.setColor(ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color));
            }
            canvas.drawText(text.chararcters, paddingLeft + delta, baseLine, paint);
            // Each segment starts where the previous one ended: for segments measuring 20 and 35,
            // the second starts at left + 20 and the next at left + 55.
            delta += width;
        }
    }

    private void drawUnderlined(Canvas canvas, Paint paint, int paddingLeft, int baseLine) {
        Path path = new Path();
        float delta = 0;
        for (int i = 0; i < texts.size(); i++) {
            Text text = texts.get(i);
            float width = paint.measureText(text.chararcters);
            if (text instanceof ClickableText) { // highlight
                // The underline paint is the shared dashed stroke from TextSettings; its colour is
                // set on each draw from underlineColor.
                Paint ulPaint = TextSettings.getInstance().getUnderlinePaint();
                ulPaint.setColor(underlineColor);
                path.reset();
                // The path is reset for each segment and drawn 4 px below the baseline across the
                // segment's width.
                path.moveTo(paddingLeft + delta, baseLine + 4);
                path.lineTo(paddingLeft + delta + width, baseLine + 4);
                canvas.drawPath(path, ulPaint);
            }
            textColor = ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color);
            paint.setColor(textColor);
            canvas.drawText(text.chararcters, paddingLeft + delta, baseLine, paint);
            delta += width;
        }
    }
}
