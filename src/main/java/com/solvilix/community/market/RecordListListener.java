/*
 * Endless-scroll listener that asks CoinsHistoryRecordActivity for more records and shows its
 * loading footer when more are requested.
 */
package com.solvilix.community.market;

import android.support.v7.widget.RecyclerView;

import com.solvilix.scroll.EndlessRecyclerScrollListener;

class RecordListListener extends EndlessRecyclerScrollListener {

    final CoinsHistoryRecordActivity activity;

    RecordListListener(CoinsHistoryRecordActivity coinsHistoryRecordActivity) {
        activity = coinsHistoryRecordActivity;
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        activity.loadingFooter.showLoading();
        activity.loadRecords();
    }

    @Override
    public void onLoadFinished() {
        // Both the finished and started callbacks hide the footer; only onLoadMore shows it.
        activity.loadingFooter.hideLoading();
    }

    @Override
    public void onLoadStarted() {
        activity.loadingFooter.hideLoading();
    }
}
