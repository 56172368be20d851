/*
 * Applies a vote result locally once the server answers: the review's vote count and voted flag
 * change, and the activity's list redraws. Errors go to the activity's handleError, with the
 * message as a toast when it is not handled.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.model.ArticleReview;

class ArticleVoteCallback extends JsonResponseHandler {

    final ArticleReviewActivity activity;
    final String action;
    final ArticleReview review;

    ArticleVoteCallback(ArticleReviewActivity activity, String action, ArticleReview review) {
        this.activity = activity;
        this.action = action;
        this.review = review;
    }

    @Override public void onData(int statusCode, JsonElement data) {
        // Any action other than "up" counts as an unvote, so the count goes down by one; e.g. 5
        // becomes 4.
        if ("up".equals(action)) {
            review.numVote++;
            activity.showToast("点赞成功！");
        } else {
            review.numVote--;
            activity.showToast("取消点赞！");
        }
        // The flag flips on both branches, so it only matches the action if it matched the review
        // before the request.
        review.isVoted = !review.isVoted;

        // 刷新当前位置的点赞
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiError(ApiException error, JsonElement data) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
