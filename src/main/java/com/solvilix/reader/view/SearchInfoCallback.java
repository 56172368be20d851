/*
 * Passes a tapped word's SearchInfo on to the host ArticleView's search listener, if one is set.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.model.SearchInfo;

class SearchInfoCallback implements ReaderTextView.SearchWordListener {
    final ArticleView host;

    SearchInfoCallback(ArticleView view) {
        this.host = view;
    }

    @Override
    public void onSearchWord(SearchInfo searchInfo) {
        if (host.searchListener != null) {
            host.searchListener.onSearchWord(searchInfo);
        }
    }
}
