package com.solvilix.reader.activity;

import com.solvilix.reader.model.SearchInfo;
import com.solvilix.reader.view.ArticlePagesView;

/**
 * A word picked on a page of the extensive reading screen is looked up in its word panel.
 */
class SearchWordListener implements ArticlePagesView.SearchWordListener {

    final ExtensiveReadingActivity activity;

    SearchWordListener(ExtensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchWord(SearchInfo info) {
        activity.highlightWord(info.getWord());
    }
}
