/*
 * Rx predicate that keeps only comments whose id equals the id of a fixed target comment.
 */
package com.solvilix.reader.fragment;

import com.solvilix.reader.model.BookCommentPage;

import rx.functions.Func1;

class CommentIdFilter implements Func1 {

    final CommentsFragment owner;
    final BookCommentPage.Comment target;


    CommentIdFilter(CommentsFragment owner,
                    BookCommentPage.Comment target) {
        this.owner = owner;
        this.target = target;
    }


    @Override
    public Object call(Object o) {
        return matchesId((BookCommentPage.Comment) o);
    }


    /**
     * 过滤id 相同的评论
     */
    public Boolean matchesId(BookCommentPage.Comment comment) {
        // Example: with target id 42, a comment with id 42 yields true and one with id 7 yields
        // false.
        return comment.id == target.id;
    }
}
