/*
 * Opens the book detail screen for a tapped search result, taking the id from categoryDetails at
 * that position.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class BookSearchDetailItemClickListener implements AdapterView.OnItemClickListener {

    final BookSearchDetailActivity activity;

    BookSearchDetailItemClickListener(BookSearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // Positions outside categoryDetails are ignored; e.g. with 10 results, position 10 returns
        // early instead of throwing.
        if ((position < 0) || (position >= activity.categoryDetails.size())) {
            return;
        }

        Intent intent = BookDetailActivity.createIntent(activity, activity.categoryDetails.get(position).id);
        activity.startActivity(intent);
    }
}
