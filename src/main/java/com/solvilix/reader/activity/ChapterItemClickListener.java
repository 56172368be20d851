/*
 * Handles taps in ReadingActivity's chapter list. A chapter opens when the book is purchased or
 * the chapter is marked trial or finished; otherwise the purchase prompt dialog appears. Tapping
 * the chapter that is already open only hides the controls.
 */
package com.solvilix.reader.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solvilix.reader.model.BookArticle;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ReadingActivity activity;
    ChapterItemClickListener(ReadingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        BookArticle bookArticle = (BookArticle) activity.articleAdapter.getItem(i);
        // A position with no article behind it is ignored.
        if (bookArticle != null) {
            if (activity.purchased || bookArticle.article.isTrial || bookArticle.article.isFinished) {
                activity.hideControls();
                if (bookArticle.article.id != activity.getArticleId()) {
                    activity.openArticle(bookArticle.article.id, bookArticle.article.isFinished);
                }
            }
            else {
                activity.purchaseDialog.show();
            }
        }
    }
}
