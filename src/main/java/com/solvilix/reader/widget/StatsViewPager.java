package com.solvilix.reader.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager for pages of different heights. Each measure records the height every page wants,
 * by child index; unless its height is fixed, the pager is as tall as its tallest page.
 */
public class StatsViewPager extends ViewPager {

    private int[] fragmentHeight;

    public StatsViewPager(Context context) {
        super(context);
    }

    public StatsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int[] heights = new int[getChildCount()];
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            heights[i] = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            maxHeight = Math.max(maxHeight, heights[i]);
        }
        fragmentHeight = heights;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The heights of the last measure, by child index; null before the first measure.
     */
    public int[] getFragmentHeight() {
        return fragmentHeight;
    }
}
