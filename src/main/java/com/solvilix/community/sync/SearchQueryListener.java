/*
 * Forwards submitted search text to the controller's runSearch and leaves text changes and close
 * events unhandled.
 */
package com.solvilix.community.sync;

import com.solvilix.community.view.SolvilixSearchView;

class SearchQueryListener implements SolvilixSearchView.OnQueryTextListener {

    final SearchController controller;

    SearchQueryListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        controller.runSearch(text);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }
}
