/*
 * Owns a search view laid over the reading activity's content root; submitting a query opens the
 * book search results screen. The other methods forward to the view and do nothing when it is
 * absent.
 */
package com.solvilix.reader.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.view.SolvilixSearchView;
import com.solvilix.reader.activity.ReaderActivity;

public class BookSearchController {

    private SolvilixSearchView searchView;
    ReaderActivity activity;

    public BookSearchController(ReaderActivity activity) {
        this.activity = activity;
        // android.R.id.content is the activity's root content container, and the search view is
        // added to it as its last child.
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        searchView = new SolvilixSearchView(activity);
        searchView.setSearchHint("请输入书名或者作者名");
        viewGroup.addView(searchView);

        searchView.setOnQueryTextListener(new BookSearchQueryListener(this));
    }

    public void attachView(View anchor) {
        if (searchView != null) {
            searchView.showSearch(anchor);
        }
    }

    public void clearQuery() {
        if (searchView != null) {
            searchView.clearQuery();
        }
    }

    public boolean isSearchOpen() {
        // Reports false when no view exists.
        return searchView != null? searchView.isExpanded(): false;
    }

    public void closeSearch() {
        if (searchView != null) {
            searchView.closeSearch();
        }
    }

    public View getSearchView() {
        return searchView;
    }
}
