/*
 * Handles text submitted in the forum search bar: a non-blank query opens ForumTopicSearchActivity
 * with that query, then closes the bar.
 */
package com.solvilix.community.forum.search;

import com.solvilix.community.forum.activity.ForumTopicSearchActivity;
import com.solvilix.community.view.SolvilixSearchView;

import org.apache.commons.lang.StringUtils;

class SearchQueryListener implements SolvilixSearchView.OnQueryTextListener {
    final SearchBarHolder.SearchBar searchBar;

    SearchQueryListener(SearchBarHolder.SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // StringUtils.isNotBlank rejects null, empty and whitespace-only text, so such submissions
        // do nothing.
        if (StringUtils.isNotBlank(s)) {
            searchBar.activity.startActivity(ForumTopicSearchActivity.createIntent(searchBar.activity, s));
            if (searchBar.holder.searchBar != null) {
                searchBar.holder.searchBar.closeSearch();
            }
        }
        // Returns true for every submission, blank or not.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }
}
