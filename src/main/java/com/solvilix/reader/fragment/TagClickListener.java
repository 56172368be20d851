/*
 * "More" handler for a tag row in ExtensiveBooksFragment: opens BookCategoryDetailActivity for the
 * row's title with "tag" and "1", the same values loadTagBooks sends.
 */
package com.solvilix.reader.fragment;

import android.content.Intent;

import com.solvilix.reader.activity.BookCategoryDetailActivity;
import com.solvilix.reader.view.BookRowView;

class TagClickListener implements BookRowView.OnMoreListener {

    final ExtensiveBooksFragment owner;

    TagClickListener(ExtensiveBooksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMoreClicked(String title) {
        Intent intent = BookCategoryDetailActivity.newIntent(owner.activity, "tag", title, "1");
        owner.activity.startActivity(intent);
    }
}
