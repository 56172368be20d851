/*
 * One click listener is shared by the search view's back button, clear button, input field and
 * mask, and it tells them apart by reference. Back and mask both close the search. Clear empties
 * the input before notifying clearListener, so that listener sees the emptied field.
 */
package com.solvilix.community.view;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SolvilixSearchView searchView;

    SearchClickListener(SolvilixSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        if (v == searchView.backButton) {
            searchView.closeSearch();
        } else if (v == searchView.clearButton) {
            searchView.inputText.setText("");
            if (searchView.clearListener != null) {
                searchView.clearListener.onClear();
            }
        } else if (v == searchView.inputText) {
            // clicks on the input itself are ignored
        } else if (v == searchView.maskView) {
            searchView.closeSearch();
        }
    }
}
