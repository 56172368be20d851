/*
 * Owns a word search view laid over the reading activity's content root. A submitted query is
 * trimmed and sent to the API, and WordSearchCallback shows the result. The other methods forward
 * to the view and do nothing when it is absent.
 */
package com.solvilix.reader.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.view.SolvilixSearchView;
import com.solvilix.reader.activity.ReaderActivity;

import org.apache.commons.lang.StringUtils;

public class WordSearchController {

    private SolvilixSearchView searchView;
    ReaderActivity activity;

    public WordSearchController(ReaderActivity activity) {
        this.activity = activity;
        ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
        searchView = new SolvilixSearchView(this.activity);
        viewGroup.addView(searchView);

        searchView.setOnQueryTextListener(new WordSearchQueryListener(this));
    }

    void searchWord(String word) {
        // Blank covers null, empty and whitespace-only queries, so these send no request and show
        // no progress dialog.
        if (StringUtils.isBlank(word)) {  //return if blank
            return;
        }

        if (isActivityAlive()) {
            activity.showProgress();
            // Example: "  apple " is sent as "apple".
            activity.getApi().searchWord(activity, word.trim(), new WordSearchCallback(this));
        }
    }

    final boolean isActivityAlive() {
        // A null or finishing activity counts as gone; the callbacks check this before touching
        // the UI.
        return activity != null && !activity.isFinishing();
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
