package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solvilix.reader.model.ClickableText;
import com.solvilix.reader.model.Text;
import com.solvilix.reader.model.element.RichBlankElement;
import com.solvilix.community.AppContext;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

/**
 * Fill-in-the-blank span. Plain texts are drawn inline, and each ClickableText becomes a rounded
 * box of width spacing with word centred in it.
 */
public class BlankSpan extends TextElement {
    public float spacing;
    private int flags2;
    public int textColor2;
    public int strokeWidth = 3;

    public BlankSpan(String sentId, int position) {
        // Starts with an empty word; fromElement or setText supplies it.
        super("", sentId, position);
        this.highlightColor = ThemeUtils.getColor(AppContext.getContext(), R.color.base_green);
        textColor2 = ThemeUtils.getColor(AppContext.getContext(), R.color.base_content_primary_color);
    }

    /**
     * Width is one box width plus the measured width of every non-clickable text. For example,
     * maxWidth 120 with texts measuring 20 and 5 gives 145. Only one box width is counted, however
     * many clickable texts the list holds.
     */
    public static BlankSpan fromElement(RichBlankElement element) {
        Paint paint = TextSettings.getInstance().getTextPaint();
        float maxWidth = element.maxWidth;
        for (Text text : element.textList) {
            if (text instanceof ClickableText) {
                continue;
            }

            maxWidth += paint.measureText(text.chararcters);
        }

        BlankSpan span = new BlankSpan(element.sentID, element.pos);
        // spacing keeps the bare box width; draw advances by it for each box.
        span.spacing = element.maxWidth;
        span.texts.addAll(element.textList);
        span.word = element.sequence;
        span.width = (int) maxWidth;
        span.lineHeight = (int) TextSettings.getInstance().getLineHeight();
        return span;
    }

    @Override
    public void reset() {
        super.reset();
        setSelected(false);
    }

    public void setText(String text) {
        this.word = text;
    }

    public void setSelected(boolean selected) {
        // bit 2 marks the selected state
        if (selected) {
            flags2 |= 2;
        } else {
            flags2 &= ~2;
        }
    }

    public boolean isSelected() {
        // True only when flags2 equals exactly 2.
        return flags2 == 2;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setTextColor2(int textColor2) {
        this.textColor2 = textColor2;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int maxWidth, int padding, int y, int pageWidth) {
        float offset = 0;
        for (int i = 0; i < texts.size(); ++i) {
            Text text = texts.get(i);
            String item = text.chararcters;
            if (text instanceof ClickableText) {

                // Same test as isSelected: exactly 2 draws the outlined box, and any other value
                // draws the filled one.
                switch (flags2) {
                    case 2:
                        drawBordered(canvas, paint, padding, y, offset);
                        break;

                    default:
                        drawBackground(canvas, paint, padding, y, offset);
                        break;
                }

                offset += spacing;
            } else {

                // Texts run left to right from padding. The offset advances by the measured width
                // here, or by spacing after a box.
                canvas.drawText(item, padding + offset, y, paint);
                offset += paint.measureText(item);
            }
        }
    }

    /**
     * Fills a rounded box from ascent to descent at x + offset, then draws word inside it.
     */
    public void drawBackground(Canvas canvas, Paint paint, int x, int y, float offset) {
        float wordWidth = paint.measureText(String.valueOf(word));

        Paint highlightPaint = TextSettings.getInstance().getHighlightPaint();
        highlightPaint.setColor(highlightColor);
        // This changes the caller's paint, and the colour stays set after return.
        paint.setColor(textColor);
        RectF rect = new RectF(x + offset, y + paint.ascent(), x + offset + spacing, y + paint.descent());
        canvas.drawRoundRect(rect, 5, 5, highlightPaint);
        canvas.drawText(String.valueOf(word), (spacing - wordWidth) / 2 + x, y, paint);
    }

    /**
     * Same box as drawBackground, plus an outline drawn over the fill using strokeWidth and
     * textColor2.
     */
    public void drawBordered(Canvas canvas, Paint paint, int x, int y, float offset) {
        float spaceWidth = paint.measureText(String.valueOf(word));
        Paint outlinePaint = TextSettings.getInstance().getOutlinePaint();
        Paint highlightPaint = TextSettings.getInstance().getHighlightPaint();

        paint.setColor(textColor);
        highlightPaint.setColor(highlightColor);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(textColor2);

        RectF rect = new RectF(x + offset, y + paint.ascent(), x + offset + spacing, y + paint.descent());
        canvas.drawRoundRect(rect, 5, 5, highlightPaint);
        canvas.drawRoundRect(rect, 5, 5, outlinePaint);

        canvas.drawText(String.valueOf(word), (spacing - spaceWidth) / 2 + x, y, paint);
    }
}
