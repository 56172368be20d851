package com.solvilix.community.activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvilix.community.model.TopicDetail;
import com.solvilix.community.model.TopicDetailPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.Iterator;
import java.util.List;

class TopicPageCallback extends ModelCallback<TopicDetailPage> {

    final TopicDetailActivity activity;

    TopicPageCallback(TopicDetailActivity activity, Class<TopicDetailPage> cz) {
        super(cz);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, TopicDetailPage data) {
        List<TopicDetail> details = data.posts;
        if (!details.isEmpty()) {
            // Share URLs and the title are taken from the first post's thread.
            activity.shareUrl = details.get(0).thread.shareUrls;
            activity.topicTitle = details.get(0).thread.title;
            // Drops posts whose id is already in replyIds, so overlapping pages add no
            // duplicates. This changes data.posts in place.
            for (Iterator<TopicDetail> iterator = details.iterator(); iterator.hasNext(); ) {
                TopicDetail topicDetail = iterator.next();
                if (activity.replyIds.contains(topicDetail.id)) {
                    iterator.remove();
                }
            }
            // Earlier pages go to the front of posts and later pages go to the end.
            if (activity.isReverse()) {
                activity.topics.addAll(0, details);
            } else {
                activity.topics.addAll(details);
            }
            // threadsJson holds only this response's new posts, not the whole list.
            activity.threadsJson = new Gson().toJson(details);
            activity.loadPage(activity.page);
            activity.page++;
        }
        // Also checked for an empty response, e.g. a total of 40 with 40 posts held ends loading.
        if (data.total <= activity.topics.size()) {
            activity.markReachedEnd();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
        // onData does not reset this flag. It is cleared here on error.
        activity.loadingMore = false;
    }
}
