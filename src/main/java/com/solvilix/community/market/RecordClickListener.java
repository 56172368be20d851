/*
 * Item-click handler for the coins bill list that opens a detail screen for the tapped record of
 * CoinsHistoryRecordActivity.
 */
package com.solvilix.community.market;

import com.solvilix.community.adapter.CoinsBillAdapter;
import com.solvilix.community.model.CoinsBillPage;

class RecordClickListener implements CoinsBillAdapter.OnItemClickListener {

    final CoinsHistoryRecordActivity activity;

    RecordClickListener(CoinsHistoryRecordActivity coinsHistoryRecordActivity) {
        activity = coinsHistoryRecordActivity;
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside activity.records are ignored, so a stale index cannot read past the
        // end of the list.
        if (position >= 0 && position < activity.records.size()) {
            CoinsBillPage.CoinsHistoryRecord record = activity.records.get(position);
            activity.startActivity(CoinsHistoryRecordDetailActivity.createIntent(activity, record));
        }
    }
}
