/*
 * Takes one page of check-in list results and applies it to the activity's shared fields. A
 * non-empty page is appended to the activity's checkins list, pushed into its adapter, and ends
 * the scroll listener's current load. An empty page pauses further loading, and on the first page
 * it swaps the list for the no-diary view. Every success moves the page counter on, and a failure
 * ends loading and may show a toast.
 */
package com.solvilix.community.checkin;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.CheckinList;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class CheckinListHandler extends ModelCallback<CheckinList> {

    final CheckinListActivity activity;

    CheckinListHandler(CheckinListActivity activity, Class<CheckinList> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<CheckinList> data) {
        if (data != null && data.size() > 0) {
            activity.checkins.addAll(data);
            // The adapter gets the whole accumulated list each time, not only the page just
            // received.
            activity.adapter.setItems(activity.checkins);
            activity.scrollListener.finishLoading();
        } else {
            // 没有了，别加载了
            activity.scrollListener.pauseLoading();
            if (activity.page == 1) {
                activity.listView.setVisibility(View.GONE);
                activity.noDiaryView.setVisibility(View.VISIBLE);
            }
        }
        // Raised after the page == 1 test, which asks about the page just answered.
        activity.page += 1;
    }

    @Override
    public void onFailure(ApiException error, JsonElement responseBody) {
        // 结束刷新
        activity.scrollListener.finishLoading();
        if (activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
