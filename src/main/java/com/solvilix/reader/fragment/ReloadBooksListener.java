/*
 * Refresh handler for the shelf's indicator: each refresh resets paging and reloads both sections
 * through reloadBooks.
 */
package com.solvilix.reader.fragment;

import com.solvilix.widget.IndicatorWrapper;

class ReloadBooksListener implements IndicatorWrapper.IndicatorRefreshListener {

    final UserBookFragment fragment;

    ReloadBooksListener(UserBookFragment bookFragment) {
        fragment = bookFragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadBooks();
    }
}
