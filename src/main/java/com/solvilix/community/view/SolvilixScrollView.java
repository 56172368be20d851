/*
 * Passes every scroll position change on to one optional listener, with the new and old offsets in
 * pixels.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener each time it scrolls.
 */
public class SolvilixScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener scrollChangedListener;

    public SolvilixScrollView(Context context) {
        super(context);
    }

    public SolvilixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolvilixScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base ScrollView handles the change first, so the listener sees the view already at
        // its new position.
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, scrolling only does the base behaviour.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
