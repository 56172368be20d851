/*
 * Topic list holding one team's starred threads. newInstance stores the team id, and onCreateView
 * reads it before the base view is built. loadTopics runs first from
 * TopicListFragment.onActivityCreated and later on scroll. TeamTopicCallback advances page and
 * filters out repeats by topicIds.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.model.GroupTopicPage;

import java.util.HashSet;
import java.util.Set;

public class TeamTopicFragment extends TopicListFragment {

    int page = 1;
    /**
     * -1 until onCreateView reads the argument; onActivityCreated runs after onCreateView, so the
     * first request already carries the real id.
     */
    private long teamId = -1;
    Set<Long> topicIds = new HashSet<Long>();

    public static TeamTopicFragment newInstance(long teamId) {
        TeamTopicFragment teamTopicFragment = new TeamTopicFragment();
        Bundle args = new Bundle();
        args.putLong("team_id", teamId);
        teamTopicFragment.setArguments(args);
        return teamTopicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        teamId = getArguments().getLong("team_id");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadTopics() {
        // 10 is the page size sent with each request.
        model.getStarredTeamThreads(getActivity(), teamId, page, 10,
                new TeamTopicCallback(this, GroupTopicPage.class));
    }
}
