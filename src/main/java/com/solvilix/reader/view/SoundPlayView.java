/*
 * Circular progress button that shows a pause icon. Each draw paints a background disc, then a pie
 * slice from twelve o'clock for progress/maxProgress. An inner disc then leaves only a ring of
 * ringWidth visible, and two vertical bars are drawn on top. setProgress redraws; setMaxProgress
 * only stores the limit.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

public class SoundPlayView extends View {
    private long maxProgress;
    private long progress;
    private RectF progressRect;
    private Rect barRect;
    private Paint paint;

    private float ringWidth;
    private float barWidth;
    private float barGap;

    private Context context;


    public SoundPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        progressRect = new RectF();
        barRect = new Rect();
        paint = new Paint();
        ringWidth = getResources().getDimension(R.dimen.width1);
        barWidth = getResources().getDimension(R.dimen.width1);
        barGap = getResources().getDimension(R.dimen.width1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        progressRect.left = 0;
        progressRect.top = 0;
        progressRect.right = width;
        progressRect.bottom = height;

        paint.setColor(getResources().getColor(R.color.soundplay_bg_color
                ));
        canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, paint);

        paint.setColor(ThemeUtils.getColor(context, R.color.soundplay_progressbar_color));
        // Example: progress 30 of 120 gives 0.25 and a 90° sweep clockwise from the top. A
        // maxProgress of 0 makes the float division NaN or Infinity.
        float ratio = (float) progress / (float)maxProgress;
        canvas.drawArc(progressRect, -90, 360 * ratio, true, paint);

        paint.setColor(ThemeUtils.getColor(context, R.color.soundplay_bg_color));
        canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f - ringWidth, paint);

        // ||
        paint.setColor(getResources().getColor(R.color.soundview_bar_color));

        // The bars sit barGap apart around the centre. Width 90, barGap 2 and barWidth 2 give x
        // 42–44 and 46–48, spanning height/3 to 2 × (height/3) in integer division.
        barRect.right = (int) ((width / 2) - barGap / 2.0f);
        barRect.left = (int) ((float) barRect.right - barWidth);
        barRect.top = height / 3;
        barRect.bottom = (height / 3) * 2;
        canvas.drawRect(barRect, paint);

        barRect.left = (int) (width / 2 + barGap / 2.0f);
        barRect.right = (int) ((float) barRect.left + barWidth);
        barRect.top = height / 3;
        barRect.bottom = (height / 3) * 2;
        canvas.drawRect(barRect, paint);
    }

    public void setMaxProgress(long value) {
        // Stores only; the new limit appears at the next redraw.
        maxProgress = value;
    }

    public void setProgress(long value) {
        this.progress = value;
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }
}
