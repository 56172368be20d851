/*
 * Handles one page of a team's starred threads for TeamTopicFragment. It advances page, keeps
 * threads whose id is not in topicIds, records them and calls appendThreads. The list is complete
 * once topicIds holds at least page.total ids. On failure it calls finishLoading without advancing
 * page, so the next load asks for the same page.
 */
package com.solvilix.community.group.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupTopicPage;
import com.solvilix.community.model.TopicThread;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class TeamTopicCallback extends ModelCallback<GroupTopicPage> {

    final TeamTopicFragment fragment;

    TeamTopicCallback(TeamTopicFragment fragment, Class type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, GroupTopicPage page) {
        fragment.page++;
        List<TopicThread> results = new ArrayList<TopicThread>();
        for (TopicThread topic : page.objects) {
            if (!fragment.topicIds.contains(topic.id)) {
                results.add(topic);
                fragment.topicIds.add(topic.id);
            }
        }
        fragment.appendThreads(results, fragment.topicIds.size() >= page.total);
    }

    @Override
    public void onFailure(ApiException error, JsonElement json) {
        fragment.finishLoading();
    }
}
