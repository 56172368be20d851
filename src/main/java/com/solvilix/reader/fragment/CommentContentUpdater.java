/*
 * Rx action that overwrites a comment's text with the text of a fixed source comment, updating the
 * stored comment in place.
 */
package com.solvilix.reader.fragment;

import com.solvilix.reader.model.BookCommentPage;

import rx.functions.Action1;

class CommentContentUpdater implements Action1 {

    final CommentsFragment owner;
    final BookCommentPage.Comment source;


    CommentContentUpdater(CommentsFragment owner,
                          BookCommentPage.Comment source) {
        this.owner = owner;
        this.source = source;
    }


    @Override
    public void call(Object o) {
        // The raw Action1 hands in an Object, so anything other than a comment fails here with a
        // ClassCastException.
        copyContent((BookCommentPage.Comment) o);
    }

    /**
     * 把source评论的内容拷贝到目标评论
     *
     * @param target 目标评论
     */
    public void copyContent(BookCommentPage.Comment target) {
        target.content = source.content;
    }
}
