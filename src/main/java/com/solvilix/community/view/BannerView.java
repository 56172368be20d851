/*
 * Shows a list of Items as swipeable pages, with a row of dots marking the current page, and turns
 * to the next page on a timer. setData copies the items, builds a fresh adapter and one dot per
 * item, then arms the timer. The page-change listener keeps the dots in step with the pages.
 * scheduleAutoScroll is the single place that posts the timer task, and it removes any pending
 * post first, so at most one page turn is pending at a time.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pages that turns on its own every few seconds (4 by default) (unless turned off), with a dot per page
 * over it. Each page is an Item, which makes its view and handles taps on it.
 */
public class BannerView extends FrameLayout {

    public interface Item {
        /**
         * Makes the page's view and adds it to container.
         */
        View createView(Context context, ViewGroup container, int position);

        void onItemClick(View view);
    }

    /**
     * Delay in milliseconds before each automatic turn; it is read each time the task is posted,
     * so a change applies from the next scheduling.
     */
    private long scrollInterval = 4000;

    private final ViewPager pager;
    private final LinearLayout dotBar;
    private final List<Item> items = new ArrayList<>();
    private boolean autoScroll = true;

    /**
     * Advances one page and wraps: with 3 items on page 2 it goes to (2 + 1) % 3 = 0. It then
     * reschedules itself, so turns repeat until its callbacks are removed.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            scheduleAutoScroll();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotBar = new LinearLayout(context);
        dotBar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        dotBar.setPadding(padding, padding, padding, padding);
        addView(dotBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        // Keeps the dots in step with pages changed by a swipe and by the timer alike.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setData(List<Item> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // A new adapter is set on each call, so the pager rebuilds its pages from the new list.
        pager.setAdapter(new BannerAdapter());
        dotBar.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dotBar.addView(dot, params);
        }
        // With one item or none the dots are hidden, which matches scheduleAutoScroll turning no
        // pages in that case.
        dotBar.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        selectDot(0);
        scheduleAutoScroll();
    }

    /**
     * Back to the first page.
     */
    public void reset() {
        pager.setCurrentItem(0, false);
        selectDot(0);
        scheduleAutoScroll();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        scheduleAutoScroll();
    }

    /**
     * Milliseconds between automatic page turns.
     */
    public void setScrollInterval(long interval) {
        scrollInterval = interval;
        scheduleAutoScroll();
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    /**
     * Where the dots sit, e.g. Gravity.END | Gravity.BOTTOM.
     */
    public void setDotBarGravity(int gravity) {
        // The cast holds because the dot bar was added to this FrameLayout with FrameLayout params
        // in the constructor.
        LayoutParams params = (LayoutParams) dotBar.getLayoutParams();
        params.gravity = gravity;
        dotBar.setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending page turn so the posted task stops repeating once the view leaves
        // the window.
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    private void scheduleAutoScroll() {
        removeCallbacks(autoScrollTask);
        if (autoScroll && items.size() > 1) {
            postDelayed(autoScrollTask, scrollInterval);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotBar.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white and the others are half-transparent white.
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dotBar.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for this screen.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Item item = items.get(position);
            final View view = item.createView(getContext(), container, position);
            // Items add their view themselves; one that did not is added here.
            if (view.getParent() == null) {
                container.addView(view);
            }
            // The listener passes the view that createView returned to the item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onItemClick(view);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
