/*
 * Process-wide text rendering settings. One instance, built on first use, holds the shared paints
 * that measure and draw reader text, plus the chosen size level and values derived from it. The
 * size level is read from ReaderPrefs at construction and saved again by setTextSizeLevel. That
 * method resizes the paints in place, so every element using them draws at the new size on its
 * next draw.
 */
package com.solvilix.reader.util;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;

import com.solvilix.community.AppContext;
import com.solvilix.community.media.FontUtils;
import com.solvilix.util.DisplayUtils;

/**
 * 文字渲染的一些必要信息
 */
public class TextSettings {

    /**
     * Size levels as stored in ReaderPrefs; they map to 16, 18 and 20 sp text.
     */
    public final static int SIZE_SMALL = 1;
    public final static int SIZE_MEDIUM = 2;
    public final static int SIZE_LARGE = 3;

    private static final String TEXT_SIZE_KEY = "text_size_key";

    private Paint textPaint;

    private Paint highlightPaint;

    private Paint outlinePaint;

    private Paint boldPaint;

    private Paint underlinePaint;


    private int textSizeLevel;

    private int textColor;

    private int outlineColor;

    private float fontSize = 15f;

    private float columnWidth = 50;

    /**
     * The holder class is initialised only when getInstance first touches it, and class
     * initialisation runs once, so all threads see the same instance.
     */
    private static class InstanceHolder {
        private static final TextSettings INSTANCE = new TextSettings();
    }

    private TextSettings() {
        Typeface tfx = FontUtils.loadTypeface(AppContext.getContext(), "NotoSerif-Regular.ttf");
        // An unknown saved level falls to the default branch and behaves as medium.
        textSizeLevel = ReaderPrefs.getInt3(AppContext.getContext(), TEXT_SIZE_KEY, SIZE_MEDIUM);
        int size;
        // This switch matches the one in setTextSizeLevel; change both together so a restart and a
        // live change give the same sizes.
        switch (textSizeLevel) {
            case SIZE_SMALL:
                size = DisplayUtils.spToPx(AppContext.getContext(), 16);
                fontSize = 13f;
                columnWidth = 20f;
                break;
            case SIZE_LARGE:
                size = DisplayUtils.spToPx(AppContext.getContext(), 20);
                fontSize = 17f;
                columnWidth = 60;
                break;
            case SIZE_MEDIUM:
            default:
                fontSize = 15f;
                columnWidth = 40;
                size = DisplayUtils.spToPx(AppContext.getContext(), 18);
        }
        textColor = Color.BLACK;
        outlineColor = Color.WHITE;
        int width = DisplayUtils.dpToPx(AppContext.getContext(), 1);

        textPaint = new Paint();
        textPaint.setTextSize(size);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(tfx);

        highlightPaint = new Paint();
        highlightPaint.setTextSize(size);
        highlightPaint.setColor(textColor);
        highlightPaint.setAntiAlias(true);

        outlinePaint = new Paint();
        outlinePaint.setTextSize(size);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(width);

        boldPaint = new Paint();
        boldPaint.setTextSize(size);
        boldPaint.setColor(textColor);
        boldPaint.setAntiAlias(true);
        boldPaint.setFakeBoldText(true);
        boldPaint.setTypeface(tfx);

        // Dashed stroke with 5 px drawn and 3 px gap, 1 dp wide. This paint gets no text size
        // because it only draws paths.
        PathEffect effect = new DashPathEffect(new float[]{5, 3}, 0);
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setStrokeWidth(width);
        underlinePaint.setPathEffect(effect);
    }

    public final static TextSettings getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Paint getHighlightPaint() {
        return highlightPaint;
    }

    public Paint getOutlinePaint() {
        return outlinePaint;
    }

    public Paint getBoldPaint() {
        return boldPaint;
    }

    public Paint getUnderlinePaint() {
        return underlinePaint;
    }

    /**
     * 空格的宽度
     *
     * @return 空格的宽度
     */
    public float getSpaceWidth() {
        // 1.2 times the width of one space in the base paint; for example, a 10 px space gives 12.
        return (float) (textPaint.measureText(" ") * 1.2);
    }

    public float getLineHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this is the full height: an ascent of -40 and a descent of 10
        // give 50.
        return fm.descent - fm.ascent;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getColumnWidth() {
        return columnWidth;
    }

    public void setTextSizeLevel(int level) {
        textSizeLevel  = level;
        int size;
        switch (level) {
            case SIZE_SMALL:
                size = DisplayUtils.spToPx(AppContext.getContext(), 16);
                fontSize = 13f;
                columnWidth = 20f;
                break;
            case SIZE_LARGE:
                size = DisplayUtils.spToPx(AppContext.getContext(), 20);
                fontSize = 17f;
                columnWidth = 60;
                break;
            case SIZE_MEDIUM:
            default:
                size = DisplayUtils.spToPx(AppContext.getContext(), 18);
                fontSize = 15f;
                columnWidth = 40;
        }
        // Only the four text paints are resized; widths already stored in elements stay as they
        // were measured before.
        textPaint.setTextSize(size);
        highlightPaint.setTextSize(size);
        outlinePaint.setTextSize(size);
        boldPaint.setTextSize(size);
        ReaderPrefs.putInt(AppContext.getContext(), TEXT_SIZE_KEY, level);
    }

    public int getTextSizeLevel() {
        return textSizeLevel;
    }
}
