/*
 * Merges one page of forum threads into ForumTopicFragment and decides whether more pages may be
 * requested.
 */
package com.solvilix.community.forum.ui;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.community.model.TopicPage;
import com.solvilix.community.model.TopicThread;

class TopicPageCallback extends ModelCallback<TopicPage> {
    final ForumTopicFragment fragment;

    TopicPageCallback(ForumTopicFragment fragment, Class model) {
        super(model);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, TopicPage page) {
        if (fragment.isActivityAttached()) {
            // page advances only on success, so onFailure leaves it unchanged and the next request
            // asks for the same page again.
            fragment.page += 1;
            fragment.setRefreshing(false);
            for (TopicThread thread : page.threads) {
                if (!fragment.threadIds.contains(thread.id)) {
                    fragment.threads.add(thread);
                    fragment.threadIds.add(thread.id);
                }
            }
            fragment.adapter.setThreads(fragment.threads);

            // Loading continues only while the server's total exceeds the threads held and page is
            // below 10. Because page starts at 1, it reaches 10 after nine successful responses,
            // and loading then pauses even if total is larger.
            if (page.total > fragment.threads.size() && fragment.page < 10)
                fragment.loadMoreScrollListener.finishLoading();
            else
                fragment.loadMoreScrollListener.pauseLoading();
        }
    }

    @Override
    public void onFailure(ApiException e, JsonElement jsonElement) {
        if (fragment.isActivityAttached()) {
            fragment.setRefreshing(false);
            fragment.loadMoreScrollListener.finishLoading();
        }
    }
}
