/*
 * "More" handler for a grade row in IntensiveBooksFragment: opens BookCategoryDetailActivity for
 * the row's title with "grade" and "2", the same values loadGradeBooks sends.
 */
package com.solvilix.reader.fragment;

import android.content.Intent;

import com.solvilix.reader.activity.BookCategoryDetailActivity;
import com.solvilix.reader.view.BookRowView;

class GradeClickListener implements BookRowView.OnMoreListener {

    final IntensiveBooksFragment owner;

    GradeClickListener(IntensiveBooksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMoreClicked(String title) {
        Intent intent = BookCategoryDetailActivity.newIntent(owner.activity, "grade", title, "2");
        owner.activity.startActivity(intent);
    }
}
