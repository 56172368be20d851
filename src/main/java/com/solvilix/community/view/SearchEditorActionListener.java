/*
 * Submits the search on every editor action, whatever the action id or key event, and returns true
 * so the action counts as handled.
 */
package com.solvilix.community.view;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SolvilixSearchView searchView;

    SearchEditorActionListener(SolvilixSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        searchView.submitSearch();
        return true;
    }

}
