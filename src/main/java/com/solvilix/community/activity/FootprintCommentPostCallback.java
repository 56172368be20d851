/*
 * Applies a newly posted footprint comment. It puts the comment at the top of the list, raises the
 * total by one, scrolls to the top, clears the target's draft and the reply selection, and sets
 * result 32 with the new count for the caller. If posting fails and the activity does not handle
 * the error, the typed text is kept as a draft instead.
 */
package com.solvilix.community.activity;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.community.model.FootprintComment;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class FootprintCommentPostCallback extends ModelCallback<FootprintComment.Comment> {
    final FootprintCommentActivity activity;

    FootprintCommentPostCallback(FootprintCommentActivity activity, Class<FootprintComment.Comment> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, FootprintComment.Comment result) {
        activity.dismissProgress();
        if (result != null) {
            // Recording the id keeps a later page fetch from adding the same comment again,
            // because FootprintCommentsCallback skips ids that are already known.
            activity.commentIds.add(result.id);
            activity.comments.add(0, result);
            // The total is raised locally rather than fetched again, so the adapter's count and
            // the "num_comment" extra match the list.
            activity.commentPage.total += 1;
            activity.adapter.setComments(activity.comments, activity.commentPage.total);
            activity.listView.setSelection(0);
            // 发表成功，清空草稿
            activity.drafts.remove(activity.replyTarget.id);
            activity.replyCommentId = -1;
            Intent intent = new Intent();
            intent.putExtra("num_comment", activity.commentPage.total);
            activity.setResult(32, intent);
            activity.showToast("回复成功!");
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement jsonElement) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
            // The typed text is kept as a draft for the target, but only when handleError did
            // not handle the error.
            activity.drafts.put(activity.replyTarget.id, activity.commentInput.getText().toString());
        }
    }
}
