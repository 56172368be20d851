/*
 * Sends each submitted query to the word search controller and reports it as handled; text changes
 * and closing are left to the view.
 */
package com.solvilix.reader.navigation;

import com.solvilix.community.view.SolvilixSearchView;

class WordSearchQueryListener implements SolvilixSearchView.OnQueryTextListener {

    final WordSearchController controller;


    WordSearchQueryListener(WordSearchController controller) {
        this.controller = controller;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        controller.searchWord(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }
}
