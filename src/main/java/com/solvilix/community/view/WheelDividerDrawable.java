/*
 * Draws two divider lines across the wheel's viewWidth, one at y 0 and one at the wheel's height,
 * using the wheel's dividerPaint. Alpha and color-filter calls are ignored, and the 0 returned by
 * getOpacity equals PixelFormat.UNKNOWN.
 */
package com.solvilix.community.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {
    final WheelView wheelView;

    WheelDividerDrawable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawLine(0, 0, wheelView.viewWidth, 0, wheelView.dividerPaint);
        canvas.drawLine(0, wheelView.getHeight(), wheelView.viewWidth, wheelView.getHeight(),
                wheelView.dividerPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
