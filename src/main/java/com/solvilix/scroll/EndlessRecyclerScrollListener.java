/*
 * Asks for the next page of a RecyclerView that uses a LinearLayoutManager when scrolling stops
 * within five items of the end. onScrolled records the manager and the last visible position.
 * onScrollStateChanged checks them once scrolling goes idle. onLoadMore does not set the loading
 * flag, so callers use startLoading and finishLoading to block and unblock triggers.
 */
package com.solvilix.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    private boolean loading = false;
    private int lastVisiblePosition;

    public abstract void onLoadMore(RecyclerView recyclerView);
    public abstract void onLoadStarted();
    public abstract void onLoadFinished();

    public void finishLoading() {
        loading = false;
        onLoadFinished();
    }

    public void startLoading() {
        loading = true;
        onLoadStarted();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //获取layoutManager并记录当前可见的item位置
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        lastVisiblePosition =
                layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Stays null until the first onScrolled, so state changes before any scroll are ignored.
        if (layoutManager == null) {
            return;
        }
        // Despite the names, totalItemCount holds the number of attached child views and
        // lastVisibleItem holds the adapter's item count.
        int totalItemCount = layoutManager.getChildCount();
        int lastVisibleItem =
                layoutManager.getItemCount();

        if (loading || totalItemCount <= 0) return;

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
           // Example: with 20 items, a last visible position of 15 triggers the load and 14 does
           // not.
           if (lastVisiblePosition >= lastVisibleItem - 5) {
                onLoadMore(recyclerView);
            }
        }
    }
}
