/*
 * When a word is searched on the full-text screen, hides the word-search view of every sentence
 * row, then passes the word to the activity's word searcher.
 */
package com.solvilix.reader.activity;

import com.solvilix.community.word.searching.WordSearchingView;

class WordSearchListener implements WordSearchingView.SearchQueryListener {
    final FullTextActivity activity;

    WordSearchListener(FullTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWordSearched(String word) {
        for (int i = 0; i < activity.sentenceViewHolders.size(); i++) {
            FullTextActivity.FullTextItem fullTextItem = activity.sentenceViewHolders.get(i);
            // Each row's text view is cast to WordSearchingView, so the rows must be built with
            // that view type.
            WordSearchingView wordSearchingView = (WordSearchingView) fullTextItem.getTextView();
            // A row whose text view is null is skipped.
            if (wordSearchingView != null) {
                wordSearchingView.hide();
            }
        }
        activity.wordSearcher.search(word);
    }
}
