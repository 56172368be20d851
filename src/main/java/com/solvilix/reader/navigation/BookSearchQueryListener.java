/*
 * Turns a submitted query into a launch of the book search detail screen, then clears the field.
 */
package com.solvilix.reader.navigation;

import android.content.Intent;

import com.solvilix.community.view.SolvilixSearchView;
import com.solvilix.reader.activity.BookSearchDetailActivity;

class BookSearchQueryListener implements SolvilixSearchView.OnQueryTextListener {

    final BookSearchController controller;


    BookSearchQueryListener(BookSearchController controller) {
        this.controller = controller;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = BookSearchDetailActivity.createIntent(controller.activity, query);
        controller.activity.startActivity(intent);
        controller.clearQuery();
        // true marks the submit as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // false leaves text changes and closing to the view's own handling.
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }
}
