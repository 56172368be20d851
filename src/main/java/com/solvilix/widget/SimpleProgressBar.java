/*
 * Draws a progress Drawable sized to the progress share of the content width, with the progress
 * value drawn on or beside it and the max value at the right edge. Changes to size, progress, max,
 * gravity or the drawable run updateProgressBounds and then invalidate. updateProgressBounds sizes
 * the drawable around the widths reserved for the labels. onDraw paints only from those bounds,
 * and draws nothing while the drawable is null.
 */
package com.solvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.thunderenglishstudio.thunderreader.R;
import com.solvilix.util.DisplayUtils;

/**
 * 一个简单进度条的实现。
 */
public class SimpleProgressBar extends View {
    
    private static final String TAG = "SimpleProgressBar";

    /**
     * Scratch rect reused by onMeasure and onDraw for text bounds, so measuring and drawing
     * allocate no new Rect.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private Rect textBounds = new Rect();

    // default value
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * Used as a raw pixel size when the attribute is missing, since getDimension returns its
     * default unscaled.
     */
    private static final float DEFAULT_TEXT_SIZE = 14;
    private static final int GRAVITY_LEFT_OUTSIDE = 1;
    private static final int GRAVITY_RIGHT_INSIDE = 2;
    private static final int GRAVITY_CENTER = 3;
    private static final int GRAVITY_RIGHT_OUTSIDE = 4;

    private Drawable progressDrawable;

    /**
     * Zero whenever the drawable was set directly, so setProgressDrawableResource can skip
     * reloading only the id it last loaded.
     */
    private int progressDrawableResId; // 用于记录当前进度条由resId表示

    private Paint progressPaint;        // 左侧进度数值的画笔
    private Paint maxPaint;             // 右侧最大值的画笔

    /**
     * Passed to String.format with the value as its only argument; null means the plain integer.
     */
    private String textFormat;          // 用于格式化进度的数值

    private int textPadding;            // 文字内容的padding

    private int progress;               // 当前的进度
    private int max;                    // 进度的最大值
    private int progressTextGravity;    // 进度文字的gravity
    private boolean drawMaxText;        // 是否绘制最大值的文字
    private boolean drawProgressText;    // 是否绘制进度的文字

    public SimpleProgressBar(Context context) {
        this(context, null);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleProgressBar);

        try {
            progress = a.getInteger(R.styleable.SimpleProgressBar_progress, 0);
            max = a.getInteger(R.styleable.SimpleProgressBar_max, 100);
            int progressTextColor = a.getColor(R.styleable.SimpleProgressBar_progressTextColor, DEFAULT_TEXT_COLOR);
            int maxTextColor = a.getColor(R.styleable.SimpleProgressBar_maxTextColor, DEFAULT_TEXT_COLOR);

            float progressTextSize = a.getDimension(R.styleable.SimpleProgressBar_progressTextSize, DEFAULT_TEXT_SIZE);
            float maxTextSize = a.getDimension(R.styleable.SimpleProgressBar_maxTextSize, DEFAULT_TEXT_SIZE);

            textPadding = DisplayUtils.dpToPx(context, 3);

            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setColor(progressTextColor);
            progressPaint.setTextSize(progressTextSize);


            maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maxPaint.setColor(maxTextColor);
            maxPaint.setTextSize(maxTextSize);


            // During construction getWidth() is 0, so these setters leave the drawable zero wide;
            // onSizeChanged sizes it after the first layout.
            setProgressDrawable(a.getDrawable(R.styleable.SimpleProgressBar_progressDrawable));
            setDrawMaxText(a.getBoolean(R.styleable.SimpleProgressBar_drawMaxText, true));
            setDrawProgressText(a.getBoolean(R.styleable.SimpleProgressBar_drawProgressText, true));
            // Default 2 is GRAVITY_RIGHT_INSIDE.
            setProgressTextGravity(a.getInt(R.styleable.SimpleProgressBar_progressTextGravity, 2));

            textFormat = a.getString(R.styleable.SimpleProgressBar_textDecorate);
            
        } finally {
            a.recycle();
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int measuredWidth = widthSize;
        int measuredHeight = heightSize;

        // Without an exact width, asks for 160 dp plus twice the wider of the formatted max
        // (progress paint) and the plain max (max paint), plus right padding; e.g. density 2 and a
        // 30 px widest label give 320 + 60 + padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            int textWidth = (int)(Math.max(Math.ceil(progressPaint.measureText(formatValue(max))),
                    Math.ceil(maxPaint.measureText(getMaxString()))) ) * 2;
            measuredWidth = DisplayUtils.dpToPx(getContext(), 160) + textWidth + getPaddingRight();
        }
        // Height is the max string's bounds in the progress paint plus top and bottom padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            progressPaint.getTextBounds(getMaxString(), 0, getMaxString().length(), textBounds);
            measuredHeight = textBounds.height() + paddingTop + getPaddingBottom();
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressDrawable != null) {
            int count = canvas.getSaveCount();
            canvas.save();
            // After the translate, drawable bounds starting at 0,0 line up with the top-left of
            // the content area.
            canvas.translate(getPaddingLeft(), getPaddingTop());

            progressDrawable.draw(canvas);

            Rect progressBounds = progressDrawable.getBounds();

            if (shouldDrawProgressText()) {
                String text = getProgressString();
                progressPaint.getTextBounds(text, 0, text.length(), textBounds);
                int x;
                // Default and GRAVITY_LEFT_OUTSIDE start the text textPadding in from the bar's
                // left end; RIGHT_INSIDE ends it textPadding before the bar's right end;
                // RIGHT_OUTSIDE starts it textPadding past that end.
                switch (getProgressTextGravity()) {
                    default:
                    case GRAVITY_LEFT_OUTSIDE:
                        x = progressBounds.left + textPadding;
                        break;
                    case GRAVITY_RIGHT_INSIDE:
                        x = progressBounds.left + progressBounds.width() - textBounds.width() - textPadding;
                        break;
                    case GRAVITY_CENTER:
                        x = progressBounds.left + (progressBounds.width() - textBounds.width()) / 2;
                        break;
                    case GRAVITY_RIGHT_OUTSIDE:
                        x = progressBounds.right + textPadding;
                        break;
                }
                // A baseline at half of bar height plus text height centers the glyph bounds; e.g.
                // a 40 px bar and 14 px text give y = 27.
                canvas.drawText(text, x, (progressBounds.height() + textBounds.height()) / 2, progressPaint);
            }

            if (shouldDrawMaxText()) {
                String text = getMaxString();
                maxPaint.getTextBounds(text, 0, text.length(), textBounds);

                // Right-aligned textPadding from the content edge in translated coordinates, on
                // the same baseline rule as the progress text.
                canvas.drawText(text,
                        getContentWidth() - textBounds.width() - textPadding,
                        (progressBounds.height() + textBounds.height()) / 2,  maxPaint);
            }

            canvas.restoreToCount(count);
        }
    }
    
    private boolean shouldDrawProgressText() {
        // Zero progress shows no number, which also drops the left reserve in
        // updateProgressBounds.
        return isDrawProgressText() && getProgress() != 0;
    }


    private boolean shouldDrawMaxText() {
        // Max text hides once progress equals max, and when the progress text sits right of the
        // bar, whose width updateProgressBounds then reserves instead.
        return isDrawMaxText() && getProgress() != max
                && getProgressTextGravity() != GRAVITY_RIGHT_OUTSIDE;
    }

    // 更新进度条的宽度
    private void updateProgressBounds() {
        if (progressDrawable != null) {
            int progressLength = getProgressLength();
            int availableBounds = getContentWidth();

            // The clamps apply only to a nonzero length, so zero progress keeps an empty bar.
            if (progressLength != 0) {
                int textDiffLeft = 0;
                // The progress label needs room inside the bar unless it sits beyond the bar's
                // right end.
                if (shouldDrawProgressText() && getProgressTextGravity() != GRAVITY_RIGHT_OUTSIDE) {
                    // 封住进度条左侧内容，为进度数值留出空间
                    textDiffLeft = (int) progressPaint.measureText(getProgressString()) + textPadding * 2;
                }

                if (shouldDrawMaxText()) {
                    // 封住进度条右侧内容，为最大值数值留出空间
                    availableBounds = (int) (getContentWidth() - (maxPaint.measureText(getMaxString()) + textPadding * 2));
                } else if (getProgressTextGravity() == GRAVITY_RIGHT_OUTSIDE) {
                    // 当进度数值外部右对齐时，也需要为数值留出空间
                    availableBounds = (int) (getContentWidth() - (progressPaint.measureText(getProgressString()) + textPadding * 2));
                }

                // 判断边界
                if (progressLength < textDiffLeft) {
                    // Example: content 300, progress 5 of 100 gives 15; a 16 px label plus 3 px
                    // padding each side sets a minimum of 28, so the bar becomes 28. The minimum
                    // is tested first, so it wins when it exceeds availableBounds.
                    progressLength = textDiffLeft;
                } else if (progressLength > availableBounds) {
                    // Caps the bar short of the right label, e.g. 300 minus a 24 px max label and
                    // 6 px padding gives 270.
                    progressLength = availableBounds;
                }
            }

            // Height fills the content area; left and top are 0 because onDraw translates by the
            // padding.
            progressDrawable.setBounds(0, 0, progressLength, getHeight() - getPaddingTop() - getPaddingBottom());
        }
    }

    private int getContentWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getProgressLength() {
        // Width is progress/max of the content width, truncated; e.g. 50 of 100 over 301 px gives
        // 150. Zero max or progress gives 0, and progress above max overshoots until
        // updateProgressBounds clamps it.
        int mProgressLength = 0;

        // 根据进度和可绘制宽度计算进度条宽度
        if (max != 0 && progress != 0) {
            int mw = getContentWidth();
            float pro = 1.0f * progress / max;
            mProgressLength = (int)(pro * mw);
            Log.d("SimpleProgressBar", "getPrgLen_mw:" + mw);
            Log.d("SimpleProgressBar", "getPrgLen_max:" + max);
            Log.d("SimpleProgressBar", "getPrgLen_v:" + progress);
            Log.d("SimpleProgressBar", "getPrgLen:" + mProgressLength);
        }
        return mProgressLength;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds depend on width and height, so a size change resizes the drawable before the
        // redraw.
        if (w != oldw || h != oldh) {
            updateProgressBounds();
            invalidate();
        }
    }

    /**
     * 设置进度条的颜色
     *
     * @param color
     */
    public void setProgressColor(int color) {
        setProgressDrawable(new ColorDrawable(color));
    }

    /**
     * 设置进度条的Drawable
     *
     * @param id 用于表示Drawable的资源id
     */
    public void setProgressDrawableResource(int id) {
        // A zero id always clears the drawable; a nonzero id equal to the recorded one skips
        // reloading.
        if (id == 0 || id != progressDrawableResId) {
            Drawable d = null;
            if (id != 0) {
                d = getResources().getDrawable(id);
            }
            setProgressDrawable(d);
            // Recorded after setProgressDrawable, which resets the id to 0.
            progressDrawableResId = id;
        }
    }

    /**
     * 设置进度条的Drawable
     *
     * @param d Drawable对象
     */
    public void setProgressDrawable(Drawable d) {
        if (d != progressDrawable) {
            progressDrawableResId = 0;
            if (progressDrawable != null) {
                // Detaching the old drawable stops it invalidating or scheduling on this view.
                progressDrawable.setCallback(null);
                unscheduleDrawable(progressDrawable);
            }

            if (d != null) {
                // The new drawable takes this view as callback and copies its drawable state and
                // visibility before bounds are recomputed.
                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
                d.setVisible(getVisibility() == VISIBLE, false);
                progressDrawable = d;
            } else {
                progressDrawable = null;
            }
            updateProgressBounds();
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateProgressBounds();
        invalidate();
    }

    public String getProgressString() {
        return formatValue(progress);
    }

    private String formatValue(int value) {
        // Only the progress label and the width estimate in onMeasure use textFormat; getMaxString
        // shows the plain integer.
        return (textFormat != null) ? String.format(textFormat, value) : Integer.toString(value);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        updateProgressBounds();
        invalidate();
    }


    public String getMaxString() {
        return Integer.toString(max);
    }

    public int getProgressTextColor() {
        return progressPaint.getColor();
    }
    /**
     * Text setters change only the paint; they show on the next redraw, and reserved label widths
     * change on the next updateProgressBounds call.
     */
    public void setProgressTextColor(int color) {
        progressPaint.setColor(color);
    }

    public int getMaxTextColor() {
        return maxPaint.getColor();
    }
    public void setMaxTextColor(int color) {
        maxPaint.setColor(color);
    }

    public float getProgressTextSize() {
        return progressPaint.getTextSize();
    }
    public void setProgressTextSize(float textSize) {
        progressPaint.setTextSize(textSize);
    }

    public float getMaxTextSize() {
        return maxPaint.getTextSize();
    }
    public void setMaxTextSize(float textSize) {
        maxPaint.setTextSize(textSize);
    }

    public int getProgressTextGravity() {
        return progressTextGravity;
    }
    public void setProgressTextGravity(int gravity) {
        this.progressTextGravity = gravity;
        updateProgressBounds();
        invalidate();
    }


    public boolean isDrawMaxText() {
        return drawMaxText;
    }
    public void setDrawMaxText(boolean drawMaxText) {
        this.drawMaxText = drawMaxText;
    }

    public boolean isDrawProgressText() {
        return drawProgressText;
    }
    public void setDrawProgressText(boolean drawProgressText) {
        this.drawProgressText = drawProgressText;
    }


}
