/*
 * Refresh hook for BookArticlesFragment's indicator; each refresh reloads articles for the owner's
 * current bookId.
 */
package com.solvilix.reader.fragment;

import com.solvilix.widget.IndicatorWrapper;

class ReloadListener implements IndicatorWrapper.IndicatorRefreshListener {

    final BookArticlesFragment owner;

    ReloadListener(BookArticlesFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onRefresh() {
        owner.loadArticles(owner.bookId);
    }
}
