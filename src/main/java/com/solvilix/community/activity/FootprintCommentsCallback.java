/*
 * Merges one fetched page of footprint comments into the activity's list. It switches between the
 * empty view and the list based on the server's total, and it appends only comments whose ids are
 * not yet known, giving each one an empty draft. The list and the total then go to the adapter. An
 * empty page pauses paging, and both success and error end the current load.
 */
package com.solvilix.community.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.FootprintComment;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class FootprintCommentsCallback extends ModelCallback<FootprintComment> {
    final FootprintCommentActivity activity;

    FootprintCommentsCallback(FootprintCommentActivity activity, Class<FootprintComment> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, FootprintComment result) {
        // Visibility follows the reported total, not the size of this page, so a later empty page
        // leaves a non-empty list on screen.
        if (result.total == 0){
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }

        activity.commentPage = result;
        if (activity.commentPage.comments != null && activity.commentPage.comments.size() > 0) {
            for (FootprintComment.Comment item : activity.commentPage.comments) {
                // Ids already in commentIds are skipped. This covers comments the user posted,
                // which the post callback has already inserted at the top, and pages that overlap.
                if (!activity.commentIds.contains(item.id)) {
                    activity.commentIds.add(item.id);
                    activity.comments.add(item);
                    activity.drafts.put(item.id, "");
                }
            }
            activity.adapter.setComments(activity.comments, activity.commentPage.total);
        } else {
            // A page without comments is treated as the end of the data and stops further
            // load-more requests.
            activity.loadMoreListener.pauseLoading();
        }
        activity.loadMoreListener.finishLoading();
    }

    @Override
    public void onApiError(ApiException error, JsonElement jsonElement) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
        activity.loadMoreListener.finishLoading();
    }
}
