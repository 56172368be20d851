package com.solvilix.reader.action.panel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose height follows the page on screen, so it can sit in a ScrollView. The adapter
 * adds each page through addPage, which records the page under its position.
 */
public class AdaptableViewPager extends ViewPager {

    private final SparseArray<View> pages = new SparseArray<>();

    public AdaptableViewPager(Context context) {
        this(context, null);
    }

    public AdaptableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new page may be taller or shorter than the last one.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    /**
     * Adds the page view to the pager and remembers it as the page at position.
     */
    public void addPage(View page, int position) {
        if (page.getParent() instanceof ViewGroup && page.getParent() != this) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        if (page.getParent() == null) {
            addView(page);
        }
        pages.put(position, page);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets the pager create its pages; the second one takes the height of the
        // current page.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = pages.get(getCurrentItem());
        if (page != null && page.getParent() == this) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
