/*
 * Endless-scroll hooks for TopicListFragment: a request for more shows the load-more footer and
 * calls loadTopics, while a finished, paused or reset load removes the footer.
 */
package com.solvilix.community.group.fragment;

import com.solvilix.scroll.EndlessListScrollListener;

class TopicLoadStateListener extends EndlessListScrollListener {

    final TopicListFragment fragment;

    TopicLoadStateListener(TopicListFragment topicListFragment) {
        this.fragment = topicListFragment;
    }

    @Override
    protected void onLoadMore() {
        // The footer is added before the request so it shows while the page loads;
        // addLoadMoreFooter skips it if one is already present.
        fragment.addLoadMoreFooter();
        fragment.loadTopics();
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
