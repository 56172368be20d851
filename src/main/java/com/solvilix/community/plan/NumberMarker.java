/*
 * Draws an integer label centred in a rectangle, optionally over a circle, and answers hit tests
 * against that rectangle. Text metrics are computed once in the constructor from the number and
 * text size, so draw only positions the string.
 */
package com.solvilix.community.plan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 标注环：在给定区域中心绘制数字，可选绘制圆形背景
 */
public class NumberMarker {
    /** 标注环的尺寸 */
    protected Rect bounds = null;
    /** 标注环的数字 */
    protected int number = 1;
    /** text画笔 */
    protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    /** circle画笔 */
    protected Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    /** 是否绘制圆形背景 */
    private boolean filled;
    /** 标注环数字在x轴上的偏移量 */
    private int textOffsetX;
    /** 标注环数字在y轴上的偏移量 */
    private int textOffsetY;

    /**
     * 标注环构造函数,无填充
     *
     * @param number
     *            标注环的数字
     * @param bounds
     *            标注环的尺寸
     * @param textSize
     *            标注环文字大小
     */
    public NumberMarker(int number, Rect bounds, float textSize) {
        this(number, bounds, textSize, false);
    }

  /**
   * @param number 表注环的数字
   * @param bounds 标注环的尺寸
   * @param textSize 标注环文字大小
   * @param filled 是否绘制圆形背景
   */
  public NumberMarker(int number, Rect bounds, float textSize, boolean filled) {
        this.number = number;
        this.bounds = bounds;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        this.filled = filled;
        // The cast binds before the division, so a width of 21.6 px becomes 21 and then 10.
        // Shifting left by half the width centres the string horizontally.
        textOffsetX = (int) textPaint.measureText(String.valueOf(this.number)) / 2;
        // With ascent -28 and descent 7 this gives (28 - 7) / 2 = 10. Drawing the baseline 10 px
        // below centre puts the glyph roughly in the vertical middle.
        textOffsetY = (int) (-textPaint.ascent() - textPaint.descent()) / 2;
    }

    protected void draw(Canvas canvas) {
        if (filled)
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 4, circlePaint);
        canvas.drawText(String.valueOf(number), bounds.centerX() - textOffsetX, bounds.centerY() + textOffsetY, textPaint);
    }

    /**
     * 得到表注环上的数字
     */
    public int getNumber() {
        return number;
    }

    /**
     * The hit test uses the whole bounds rectangle, not the drawn circle.
     */
    public boolean containsPoint(int x, int y) {
        return bounds.contains(x, y);
    }

    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return String.valueOf(number) + "(" + bounds.toString() + ")";
    }

}
