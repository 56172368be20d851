/*
 * Relays a search-word event from the page view to the ArticlePagesView's search listener, and
 * drops it when none is set.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.model.SearchInfo;

class PageSearchListener implements ReaderTextView.SearchWordListener {

    final ArticlePagesView view;

  PageSearchListener(ArticlePagesView view) {
    this.view = view;
  }

  @Override
  public void onSearchWord(SearchInfo info) {
    if (view.searchListener != null) view.searchListener.onSearchWord(info);
  }
}
