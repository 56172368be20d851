/*
 * Receives one page of a book's comments and merges it into the fragment's list without
 * duplicates. It then tells the scroll listener whether more pages may load, advances the page
 * index and redraws.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCommentPage;

class CommentListCallback extends ModelCallback<BookCommentPage> {

    final CommentsFragment owner;

    CommentListCallback(CommentsFragment owner, Class clazz) {
        super(clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, BookCommentPage model) {
        if (model != null && owner.isActivityAttached()) {
            if (model.comments != null && !model.comments.isEmpty()) {
                for (BookCommentPage.Comment comment : model.comments) {
                    // 收集评论id，用于去除重复的评论
                    if (!owner.commentIds.contains(comment.id)) {
                        owner.comments.add(comment);
                        owner.commentIds.add(comment.id);
                    }
                }
            }

            // 已加载的评论数达到总数时，不再继续加载
            if (model.total <= owner.comments.size()) {
                owner.scrollListener.pauseLoading();
            } else {
                owner.scrollListener.finishLoading();
            }

            // 下次加载下一页
            owner.pageIndex++;
            owner.renderComments(owner.comments);
            owner.showContent();
        }
    }


    @Override
    public void onFailure(ApiException error, JsonElement jsonElement) {
        if (owner.isActivityAttached()) {
            // 请求出错后，允许继续加载下一页
            owner.scrollListener.finishLoading();

            if (!owner.handleError(error)) {
                owner.showToast(error.getMessage());
            }
        }
    }
}
