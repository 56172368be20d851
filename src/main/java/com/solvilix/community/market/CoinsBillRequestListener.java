/*
 * Handles one page of the coins bill history. It appends the page's records to the activity's
 * list, advances the page counter and tells the list view whether more pages remain. On failure it
 * ends the load-more state without advancing.
 */
package com.solvilix.community.market;

import com.google.gson.JsonElement;
import com.solvilix.community.model.CoinsBillPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CoinsBillRequestListener extends ModelCallback<CoinsBillPage> {

    final CoinsHistoryRecordActivity activity;

    CoinsBillRequestListener(CoinsHistoryRecordActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onModelLoaded(int code, CoinsBillPage list) {
        // The page counter is advanced only on success, so a failed page is requested again with
        // the same index.
        activity.pageIndex++;
        activity.records.addAll(list.objects);
        activity.adapter.setRecords(activity.records);

        // Compares the accumulated count with the server total. Example: with a total of 25, the
        // first page of 20 calls onLoadMoreFinished, and the next page of 5 reaches 25 and calls
        // onAllLoaded.
        if (activity.records.size() >= list.total) {
            activity.listView.onAllLoaded();
        } else {
            activity.listView.onLoadMoreFinished();
        }

        activity.onBillsLoaded();
    }

    @Override
    public void onApiError(ApiException e, JsonElement errorData) {
        activity.onBillsLoadFailed();
        activity.listView.onLoadMoreFinished();
    }
}
