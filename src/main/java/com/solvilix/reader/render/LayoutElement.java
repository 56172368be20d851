/*
 * Base for the drawable pieces of a laid-out line. Subclasses store their measured width and line
 * height here and paint themselves in draw. notifyChanged forwards to the single registered
 * listener, if one is set.
 */
package com.solvilix.reader.render;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class LayoutElement {

    public int lineHeight;

    public int width;

    public boolean dirty;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyChanged() {
        if (this.listener != null)
            listener.onChanged();
    }

    public interface Listener {
        void onChanged();
    }

    public abstract void draw(Canvas canvas, Paint paint, int paddingTop, int left, int baseLine, int right);
}
