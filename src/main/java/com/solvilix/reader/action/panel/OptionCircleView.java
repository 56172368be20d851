/*
 * Draws a round option marker with centred text. The circle is painted with strokePaint and the
 * text with textPaint, both coloured from ThemeUtils. setOptionStats stores one of the STATE_
 * constants, and updatePaints maps it to a circle colour, an outline or filled style and a text
 * transfer mode; refresh re-reads the theme colours. Each onDraw renders the circle and then the
 * text into an offscreen bitmap and copies it onto the canvas. enlarge and restoreScale grow and
 * reset the view while it is dragged.
 */
package com.solvilix.reader.action.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

/**
 * APQ中的选项圆圈,支持圆圈和数字颜色动态改变
 */
public class OptionCircleView extends View {

    //正常
    public static final int STATE_NORMAL = 0x20;
    //被选择
    public static final int STATE_SELECTED = 0x21;
    //回答正确
    public static final int STATE_RIGHT = 0x22;
    //回答错误
    public static final int STATE_WRONG = 0x23;
    public static final int STATE_ANSWERED = 0x24;
    public static final int STATE_FIXED = 0x25;

    /**
     * Stroke width in pixels. drawCircle also subtracts it from the radius so the outline stays
     * inside the view bounds.
     */
    private static final int STROKE_WIDTH = 2;

    private int state;
    private String text;
    private Paint textPaint;
    private Paint strokePaint;

    public OptionCircleView(Context context) {
        super(context);
        initPaints();
    }

    public OptionCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public OptionCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textsize15));

        textPaint.setColor(ThemeUtils.getColor(getContext(), R.color.reader_action_panel_text_color));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(STROKE_WIDTH);

        // The initial state. updatePaints must run after both paints exist because it changes each
        // of them.
        state = STATE_NORMAL;
        updatePaints();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * An unknown value falls to the default branch: state changes, but the paints keep their
     * previous settings.
     */
    public void setOptionStats(int state) {
        this.state = state;
        updatePaints();
        // updatePaints only sets the text transfer mode, so the text colour is reloaded from the
        // theme here.
        textPaint.setColor(ThemeUtils.getColor(getContext(), R.color.reader_action_panel_text_color));
        invalidate();
    }

    private void updatePaints() {
        switch (state) {
            case STATE_NORMAL:
                textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                strokePaint.setColor(ThemeUtils.getColor(getContext(), R.color.reader_action_panel_text_color));
                strokePaint.setStyle(Paint.Style.STROKE);
                break;
            case STATE_SELECTED:
                textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                strokePaint.setColor(ThemeUtils.getColor(getContext(), R.color.reader_option_selected_bg));
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            case STATE_RIGHT:
                textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                strokePaint.setColor(ThemeUtils.getColor(getContext(), R.color.base_green));
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            case STATE_WRONG:
                textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                strokePaint.setColor(ThemeUtils.getColor(getContext(), R.color.base_red));
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            case STATE_ANSWERED:
                // CLEAR makes the glyphs erase the filled circle pixels beneath them, so the text
                // shows as a transparent cut-out. Drawing into a separate bitmap limits that
                // erasing to this view's own pixels.
                textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                strokePaint.setColor(ThemeUtils.getColor(getContext(), R.color.reader_answered_bg));
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            case STATE_FIXED:
                textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                strokePaint.setColor(ThemeUtils.getColor(getContext(), R.color.reader_fixed_bg));
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            default:
                break;
        }
    }

    public void refresh() {
        textPaint.setColor(ThemeUtils.getColor(getContext(), R.color.reader_action_panel_text_color));
        updatePaints();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is the size of the view and has an alpha channel, so the result of the CLEAR
        // mode is composited onto the real canvas with its transparency intact.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        if (bitmapCanvas == null || bitmap == null) {
            return;
        }

        // The text must be drawn after the circle for its transfer mode to act on the circle
        // pixels.
        drawCircle(bitmapCanvas);
        drawText(bitmapCanvas);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }

    private void drawCircle(Canvas canvas) {
        int width = getWidth();
        // The radius comes from the width only. For example, a 40 px wide view gives a centre x of
        // 20 and a radius of 18, even when the view is taller.
        canvas.drawCircle(width / 2.0f, getHeight() / 2.0f, width / 2.0f - STROKE_WIDTH,
                strokePaint);
    }

    private void drawText(Canvas canvas) {
        if (text != null) {
            int width = getWidth();
            int height = getHeight();
            float textWidth = textPaint.measureText(text);
            // Centres the text horizontally by half its measured width, and vertically by shifting
            // the baseline by half of descent plus ascent, where ascent is negative. For example,
            // height 40, ascent -14 and descent 4 give a baseline at 20 + 5 = 25. width / 2 and
            // height / 2 are integer divisions.
            float startX = width / 2 - textWidth / 2.0f;
            float startY = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2.0f;

            canvas.drawText(text, startX, startY, textPaint);
        }
    }

    public void enlarge() {
        // Scales around the view's pivot, which is its centre by default, without changing layout.
        // OptionDragCallback calls this on capture and restoreScale on release.
        this.setScaleY(1.5f);
        this.setScaleX(1.5f);
    }

    public void restoreScale() {
        this.setScaleY(1.0f);
        this.setScaleX(1.0f);
    }
}
