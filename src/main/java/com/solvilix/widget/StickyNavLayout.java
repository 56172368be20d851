package com.solvilix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A top view, a tab bar (the nav view) and a pager, one above the other. Dragging up first
 * scrolls the top view away, so the tab bar sticks to the top while the pages scroll; dragging
 * down brings the top view back once the current page is scrolled to its top. The children are
 * taken in that order; pages that scroll are registered with setPageViews.
 */
public class StickyNavLayout extends LinearLayout {

    View topView;
    View navView;
    ViewPager viewPager;
    /**
     * How far the layout scrolls: the top view's height plus the nav view's top margin.
     */
    int topViewHeight;
    /**
     * The scrolling view of each page, and whether each is scrolled to its top.
     */
    List<View> pageViews = new ArrayList<>();
    boolean[] pagesAtTop = new boolean[0];
    /**
     * Tells whether the current page's list is at its top; null while no page is a list.
     */
    ListTopHelper listHelper;

    private final int touchSlop;
    private float lastY;

    /**
     * Reads the current page's list.
     */
    class ListTopHelper {
        boolean isScrolledToTop() {
            View view = pageViews.get(viewPager.getCurrentItem());
            if (!(view instanceof AbsListView)) {
                return true;
            }
            AbsListView list = (AbsListView) view;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnGlobalLayoutListener(new StickyOffsetListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = getChildAt(0);
        navView = getChildAt(1);
        viewPager = (ViewPager) getChildAt(2);
    }

    /**
     * The scrolling view of each page, in page order.
     */
    public void setPageViews(List<View> views) {
        if (pageViews.isEmpty() && !views.isEmpty()) {
            // From now on every scroll updates pagesAtTop.
            getViewTreeObserver().addOnScrollChangedListener(new ScrollStateListener(this));
        }
        pageViews = new ArrayList<>(views);
        pagesAtTop = new boolean[views.size()];
        listHelper = null;
        for (int i = 0; i < views.size(); i++) {
            pagesAtTop[i] = true;
            if (views.get(i) instanceof AbsListView) {
                listHelper = new ListTopHelper();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The pager fills what the nav view leaves, so it can cover the space the top view frees.
        if (viewPager != null && navView != null) {
            int height = getMeasuredHeight() - navView.getMeasuredHeight();
            viewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(),
                    topView.getMeasuredHeight() + navView.getMeasuredHeight() + viewPager.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    boolean hidden = getScrollY() >= topViewHeight;
                    if (!hidden || (dy > 0 && currentPageAtTop())) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                scrollBy(0, (int) -dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, topViewHeight)));
    }

    private boolean currentPageAtTop() {
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        return current >= pagesAtTop.length || pagesAtTop[current];
    }
}
