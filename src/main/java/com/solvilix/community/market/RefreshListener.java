/*
 * Refresh handler for CoinsHistoryRecordActivity. It resets paging to the first page and clears
 * the loaded records before reloading, so refreshed results are not appended to old ones.
 */
package com.solvilix.community.market;

import com.solvilix.widget.IndicatorWrapper;

class RefreshListener implements IndicatorWrapper.IndicatorRefreshListener {

    final CoinsHistoryRecordActivity activity;

    RefreshListener(CoinsHistoryRecordActivity coinsHistoryRecordActivity) {
        activity = coinsHistoryRecordActivity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.records.clear();
        activity.loadRecords();
    }
}
