/*
 * Runs a search typed in one word view: every other word view's searching view is hidden, then the
 * query is handed to the activity's panel controller.
 */
package com.solvilix.community.word.searching;

import com.solvilix.community.view.WordItemView;

class WordViewSearchListener implements WordSearchingView.SearchQueryListener {

    final WordItemView view;
    final WordSearchingActivity activity;

    WordViewSearchListener(WordSearchingActivity activity, WordItemView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onWordSearched(String query) {
        for (WordItemView wordView : activity.wordViews) {
            // The view that raised the search is skipped so its own searching view stays open.
            if (view != wordView) {
                wordView.getSearchingView().hide();
            }
        }
        activity.panelController.search(query);
    }
}
