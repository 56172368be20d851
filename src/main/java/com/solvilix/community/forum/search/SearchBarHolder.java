/*
 * Creates a search bar for a CommunityActivity and lays it over the window by adding it straight
 * to the decor view. Its top is padded by the status bar height so its content starts below the
 * status bar. The inner SearchBar adds a fragment container to its content layout and sends
 * submitted queries to SearchQueryListener, and attachView asks the bar to show its search with
 * the given view.
 */
package com.solvilix.community.forum.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.view.SolvilixSearchView;

/**
 * 搜索功能模块的容器
 */
public class SearchBarHolder {

    private CommunityActivity activity;

    /**
     * Package-visible so SearchQueryListener can reach it through holder and close the bar after a
     * search.
     */
    SearchBar searchBar;

    public SearchBarHolder(CommunityActivity activity) {
        this.activity = activity;
        searchBar = new SearchBar(activity);
        searchBar.setPadding(0, getStatusBarHeight(), 0, 0);
        ((ViewGroup)activity.getWindow().getDecorView()).addView(searchBar);
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, so the result stays 0 and the bar gets no top padding.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void attachView(View view) {
        // If no bar exists the call is ignored.
        if (searchBar != null) {
            searchBar.showSearch(view);
        }
    }

    class SearchBar extends SolvilixSearchView implements SolvilixSearchView.OnSearchViewListener {

        /**
         * The enclosing holder, kept so SearchQueryListener can reach the holder's bar.
         */
        final SearchBarHolder holder = SearchBarHolder.this;

        /**
         * Kept so SearchQueryListener can start the search activity from it.
         */
        CommunityActivity activity;

        public SearchBar(CommunityActivity activity) {
            super(activity);
            bindActivity(activity);
            setSearchHint("搜索相关帖子");
        }

        private void bindActivity(CommunityActivity activity) {
            this.activity = activity;
            // The SolvilixSearchView layout must contain content_layout, or addView below fails on
            // a null view.
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout);
            FrameLayout container = new FrameLayout(activity);
            container.setId(R.id.fragment_container);
            // The container fills the content layout's width and takes only the height its content
            // needs.
            contentLayout.addView(container, new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
            setOnSearchViewListener(this);
            // Query submissions go to SearchQueryListener, which gets this bar to reach its
            // activity and holder.
            setOnQueryTextListener(new SearchQueryListener(this));
        }

        /**
         * The show and close events are registered but trigger nothing here.
         */
        @Override
        public void onSearchViewShown() {

        }

        @Override
        public void onSearchViewClosed() {

        }
    }


}
