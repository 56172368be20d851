/*
 * Adds a full-window group search overlay to a CommunityActivity. The constructor creates a
 * GroupSearchView, pads it below the status bar and adds it to the window's decor view. addContent
 * then shows the search with a given view. Submitted queries go to SearchQueryListener, which
 * reaches back through the helper's searchView field to close the overlay.
 */
package com.solvilix.community.group.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.view.SolvilixSearchView;

/**
 * 创建群组搜索
 */
public class GroupSearchHelper {

    private CommunityActivity activity;
    GroupSearchView searchView;

    public GroupSearchHelper(CommunityActivity activity) {
        this.activity = activity;
        searchView = new GroupSearchView(activity);
        searchView.setPadding(0, statusBarHeight(), 0, 0);

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(searchView);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * that resource is absent, and the padding then stays 0.
     */
    private int statusBarHeight() {
        int sbHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) sbHeight = activity.getResources().getDimensionPixelSize(resourceId);
        return sbHeight;
    }

    public void addContent(View view) {
        // Guards against a null view, though the constructor always sets searchView.
        if (searchView != null) {
            searchView.showSearch(view);
        }
    }

    class GroupSearchView extends SolvilixSearchView implements SolvilixSearchView.OnSearchViewListener {

        // enclosing helper, reached by the query listener
        final GroupSearchHelper helper = GroupSearchHelper.this;
        CommunityActivity activity;

        public GroupSearchView(CommunityActivity context) {
            super(context);
            init(context);
            setSearchHint("搜索你感兴趣的小组");
        }

        /**
         * Adds a full-width FrameLayout with id fragment_container inside the search view's
         * content_layout. It must run after super(context), which has to create content_layout
         * first, or the lookup yields null.
         */
        private void init(CommunityActivity activity) {
            this.activity = activity;
            LinearLayout fragmentContainer = (LinearLayout) findViewById(R.id.content_layout);
            FrameLayout fragmentFrame = new FrameLayout(activity);
            fragmentFrame.setId(R.id.fragment_container);
            fragmentContainer.addView(fragmentFrame, new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setOnSearchViewListener(this);
            setOnQueryTextListener(new SearchQueryListener(this));
        }

        /**
         * Showing and closing need no extra work here; the view registers itself only to fill the
         * listener slot.
         */
        @Override
        public void onSearchViewShown() {
        }

        @Override
        public void onSearchViewClosed() {
        }
    }
}
