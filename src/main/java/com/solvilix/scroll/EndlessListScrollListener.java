/*
 * Drives paged loading for a ListView. When the last visible row reaches the end of the list,
 * onLoadMore is called once, and no further calls happen until finishLoading clears the loading
 * flag. Loading starts out true, so no call fires before the first finishLoading. pauseLoading
 * blocks triggers until reset. reset sets loading again and lifts the pause. Every scroll event
 * also reports whether the list is at its very top.
 */
package com.solvilix.scroll;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 实现listView 分页加载
 */
public abstract class EndlessListScrollListener implements AbsListView.OnScrollListener {

    private boolean loading = true;
    private boolean paused = false;
    private boolean atTop;

    protected void onLoadMore() { }

    protected void onScrollTopChanged(boolean atTop) { }

    protected void onLoadFinished() { }

    protected void onLoadPaused() { }

    protected void onReset() { }

    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private int scrollState;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        if (view.getChildCount() > 0) {
            int firstPos = view.getFirstVisiblePosition();
            // Because of short-circuiting, getChildAt is reached only when firstPos is 0, where
            // child index 0 is that first row. The list counts as at the top only when that row's
            // top edge is at 0.
            atTop = firstPos == 0 && view.getChildAt(firstPos).getTop() == 0;
        } else {
            atTop = true;
        }
        onScrollTopChanged(atTop);
        // idle判断
        if (!loading && !paused && ((firstVisibleItem + visibleItemCount) >= totalItemCount) && (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            loading = true;
            onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Starting a touch scroll while already at the end also loads, which covers lists
                // too short to move.
                if (!loading && !paused && ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
                   loading = true;
                   onLoadMore();
                }
                break;
            default:
                break;
        }
    }

    public void finishLoading() {
        loading = false;
        onLoadFinished();
    }

    public void pauseLoading() {
        paused = true;
        onLoadPaused();
    }

    public void reset() {
        loading = true;
        paused = false;
        onReset();
    }
}
