/*
 * Passes a word looked up in the article view to the analysis activity's search; on any other
 * activity the lookup is dropped.
 */
package com.solvilix.reader.quiz;

import com.solvilix.reader.activity.IntensiveReadingAnlsActivity;
import com.solvilix.reader.model.SearchInfo;
import com.solvilix.reader.view.ArticleView;

class SearchWordListener implements ArticleView.SearchWordListener {

    final QuizPanelController controller;
    SearchWordListener(QuizPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onSearchWord(SearchInfo data) {
        if (controller.activity instanceof IntensiveReadingAnlsActivity) {
            IntensiveReadingAnlsActivity ia = (IntensiveReadingAnlsActivity) controller.activity;
            // Only the word is taken from the search info, and data must be non-null because it is
            // dereferenced.
            ia.search(data.getWord());
        }
    }
}
