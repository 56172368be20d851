/*
 * Places a search view over an activity's content root and turns submitted queries into word
 * searches. SearchQueryListener forwards each submit to runSearch, which shows progress and calls
 * the activity's model. SearchResultCallback then dismisses progress, opens the results screen and
 * clears the query. Both helpers read the shared activity field and isActivityAlive, so replies
 * that arrive after the activity finishes are dropped.
 */
package com.solvilix.community.sync;

import android.view.View;
import android.view.ViewGroup;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.community.view.SolvilixSearchView;

import org.apache.commons.lang.StringUtils;

public class SearchController {

    BaseAppActivity activity;
    private SolvilixSearchView searchView;

    public SearchController(BaseAppActivity activity) {
        this.activity = activity;
        ViewGroup rootView = (ViewGroup) this.activity.findViewById(android.R.id.content);
        searchView = new SolvilixSearchView(activity);
        rootView.addView(searchView);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // The cast expects the content root to have given the search view margin-capable layout
        // params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                searchView.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        searchView.setLayoutParams(layoutParams);
    }

    /**
     * Blank queries and finishing activities are ignored, and the query is trimmed before sending,
     * so "  cat " searches for "cat".
     */
    void runSearch(String query) {
        if (StringUtils.isBlank(query) || !isActivityAlive()) {
            return;
        }
        activity.showProgress();
        activity.createModel().searchWord(activity, query.trim(), new SearchResultCallback(this));
    }

    final boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    public void attachView(View view) {
        if (searchView != null) {
            searchView.showSearch(view);
        }
    }

    public View getSearchView() {
        return searchView;
    }

    public void clear() {
        if (searchView != null) {
            searchView.clearQuery();
        }
    }

    public boolean isExpanded() {
        return searchView != null && searchView.isExpanded();
    }

    public void collapse() {
        if (searchView != null) {
            searchView.closeSearch();
        }
    }
}
