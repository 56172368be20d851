/*
 * Runnable posted by ArticleReviewAdapter that reads a review's rendered line count and records
 * the review as collapsed when the count is over ten, and as expanded otherwise.
 */
package com.solvilix.reader.adapter;

import android.view.View;
import android.widget.TextView;

class ReviewLineCountTask implements Runnable {
    final ArticleReviewAdapter adapter;
    final TextView textView;
    /**
     * Receives the "more" button view from updateExpansion.
     */
    final View contentView;
    final Long reviewId;

    ReviewLineCountTask(ArticleReviewAdapter adapter,TextView textView,View contentView,Long reviewId){
        this.adapter = adapter;
        this.textView = textView;
        this.contentView = contentView;
        this.reviewId = reviewId;
    }

    @Override
    public void run(){
        boolean collapse;
        // Exactly ten lines stays expanded and eleven collapses. The count is taken while the text
        // has no line limit, because updateExpansion removes it before posting.
        if(textView.getLineCount() > 10){
            collapse = true;
        } else{
            collapse = false;
        }
        adapter.setExpanded(textView,contentView,reviewId,collapse);
    }
}
