/*
 * Endless-scroll hooks for BaseGroupListFragment: when more is wanted, it shows the load-more
 * footer and calls loadData; when loading finishes, pauses or resets, it removes the footer.
 */
package com.solvilix.community.group.fragment;

import com.solvilix.scroll.EndlessListScrollListener;

class LoadStateListener extends EndlessListScrollListener {

    final BaseGroupListFragment fragment;

    LoadStateListener(BaseGroupListFragment groupListFragment) {
        this.fragment = groupListFragment;
    }

    @Override
    protected void onLoadMore() {
        // The footer goes in before the request so it is showing while the page loads.
        fragment.addLoadMoreFooter();
        fragment.loadData();
    }

    @Override
    protected void onLoadFinished() {
        fragment.removeLoadMoreFooter();
    }

    @Override
    protected void onLoadPaused() {
        fragment.removeLoadMoreFooter();
    }

    @Override
    protected void onReset() {
        fragment.removeLoadMoreFooter();
    }
}
