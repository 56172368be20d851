/*
 * Counterpart of SoundPlayView with a triangle icon. Each draw paints a background disc, a
 * progress pie from twelve o'clock, an inner disc that leaves a ring of ringWidth, then a
 * right-pointing triangle. Progress changes redraw at once, while a new maxProgress waits for the
 * next draw.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

public class SoundStopView extends View {
    private long maxProgress;
    private long progress;
    private RectF progressRect;
    private Paint paint;

    private Path iconPath;

    private float ringWidth;

    private Context context;


    public SoundStopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        paint = new Paint();
        progressRect = new RectF();
        iconPath = new Path();
        ringWidth = getResources().getDimension(R.dimen.width1);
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

        paint.setColor(getResources().getColor(R.color.soundstop_bg_color
        ));
        canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, paint);

        paint.setColor(ThemeUtils.getColor(context, R.color.soundview_bar_color));
        // The sweep is 360 × progress / maxProgress degrees; progress 60 of 240 draws a 90° slice.
        float ratio = (float) progress / (float)maxProgress;
        canvas.drawArc(progressRect, -90, 360 * ratio, true, paint);

        paint.setColor(ThemeUtils.getColor(context, R.color.soundstop_bg_color));
        canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f - ringWidth, paint);

        // triangle icon
        paint.setColor(getResources().getColor(R.color.soundview_bar_color));

        // The path is reused across draws, so it is cleared before the triangle is rebuilt.
        iconPath.reset();
        // The vertices are placed with integer division; a 90 × 90 view gives (36, 30), (60, 45)
        // and (36, 60).
        iconPath.moveTo(2 * (width / 5), (height / 3));
        iconPath.lineTo(2 * (width / 3), height / 2);
        iconPath.lineTo(2 * (width / 5), (2 * (height / 3)));
        iconPath.close();

        canvas.drawPath(iconPath, paint);
    }

    public void setMaxProgress(long value) {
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
