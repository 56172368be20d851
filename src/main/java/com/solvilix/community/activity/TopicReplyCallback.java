/*
 * After a reply is posted, adds it to the activity's posts and ids, then sets threadsJson to a
 * one-item list and renders only that reply with changeUrl true and reverse false. It then resets
 * the reply box and image selection, removes the replied post's draft and closes the progress
 * dialog. On an API error the reply box is shown again.
 */
package com.solvilix.community.activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvilix.community.R;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.model.TopicDetail;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class TopicReplyCallback extends ModelCallback<TopicDetail> {
    final TopicDetailActivity activity;

    TopicReplyCallback(TopicDetailActivity activity, Class<TopicDetail> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, TopicDetail reply) {
        activity.topics.add(reply);
        List<TopicDetail> replies = new ArrayList<>();
        replies.add(reply);
        activity.replyIds.add(reply.id);
        // 只追加渲染新发的回复
        activity.threadsJson = (new Gson()).toJson(replies);
        activity.renderHtml(true, false);
        activity.replyBox.reset();           // 重置ReplyBox
        ImageSelector.reset();
        // replyPostId itself is not reset here, so the next send goes to the same post unless the
        // user quotes another one.
        activity.drafts.remove(activity.replyPostId); // 删除回复草稿
        activity.showToastById(R.string.biz_text_send_success);
        activity.dismissProgress();
    }

    @Override
    public void onApiError(ApiException error, JsonElement jsonElement) {
        activity.replyBox.show();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
