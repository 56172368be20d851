package com.solvilix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that reports how far its content moved on each scroll step, in pixels: dy above 0
 * when the list moves on to later rows, below 0 when it moves back.
 */
public class SolvilixListView extends ListView {

    public interface ListScrollListener {
        void onScrollChanged(View view, int firstVisibleItem, int dy);
    }

    private ListScrollListener scrollChangedListener;
    private int lastFirstPosition = -1;
    private int[] lastTops = new int[0];

    public SolvilixListView(Context context) {
        super(context);
    }

    public SolvilixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolvilixListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(ListScrollListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * AbsListView calls this after every scroll step. The step is read off a row that was on
     * screen both before and after it.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int first = getFirstVisiblePosition();
        int count = getChildCount();
        Integer dy = null;
        for (int i = 0; i < count && dy == null; i++) {
            int index = first + i - lastFirstPosition;
            if (lastFirstPosition >= 0 && index >= 0 && index < lastTops.length) {
                dy = lastTops[index] - getChildAt(i).getTop();
            }
        }
        lastFirstPosition = first;
        lastTops = new int[count];
        for (int i = 0; i < count; i++) {
            lastTops[i] = getChildAt(i).getTop();
        }
        if (dy != null && dy != 0 && scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, first, dy);
        }
    }
}
