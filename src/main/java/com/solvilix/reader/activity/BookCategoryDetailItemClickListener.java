/*
 * Opens the book detail screen for a tapped category entry, using the id of the entry at that
 * position in the activity's details.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class BookCategoryDetailItemClickListener implements AdapterView.OnItemClickListener {

    final BookCategoryDetailActivity activity;

    BookCategoryDetailItemClickListener(BookCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // Positions outside details are ignored, so get never throws; e.g. with 10 details,
        // position 10 returns early.
        if ((position < 0) || (position >= activity.details.size())) {
            return;
        }

        Intent intent = BookDetailActivity.createIntent(activity, activity.details.get(position).id);
        activity.startActivity(intent);
    }
}
