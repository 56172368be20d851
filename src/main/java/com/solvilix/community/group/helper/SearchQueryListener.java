/*
 * Turns a submitted search into a GroupSearchResultActivity and closes the overlay. Null or blank
 * queries are ignored, since StringUtils.isNotBlank is false for them. Submission always returns
 * true, while text changes and close return false.
 */
package com.solvilix.community.group.helper;

import com.solvilix.community.group.activity.GroupSearchResultActivity;
import com.solvilix.community.view.SolvilixSearchView;

import org.apache.commons.lang.StringUtils;

class SearchQueryListener implements SolvilixSearchView.OnQueryTextListener {

    final GroupSearchHelper.GroupSearchView searchView;

    SearchQueryListener(GroupSearchHelper.GroupSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (StringUtils.isNotBlank(query)) {
            searchView.activity.startActivity(
                    GroupSearchResultActivity.createIntent(searchView.activity, query));

            // Closes through the helper's field, which holds the same view the helper created and
            // this listener was built with.
            if (searchView.helper.searchView != null) {
                searchView.helper.searchView.closeSearch();
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }
}
