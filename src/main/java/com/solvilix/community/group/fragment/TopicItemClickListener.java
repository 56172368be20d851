/*
 * Opens TopicDetailActivity for the tapped thread, passing its id and title, and starts it from
 * the fragment.
 */
package com.solvilix.community.group.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.model.TopicThread;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicListFragment fragment;

    TopicItemClickListener(TopicListFragment topicListFragment) {
        this.fragment = topicListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside threads are ignored; the load-more footer sits after the threads, so a
        // tap on it reports a position past them when no header comes first.
        if (position >= 0 && position < fragment.threads.size()) {
            TopicThread topic = fragment.threads.get(position);
            Intent intent = TopicDetailActivity.newIntent(fragment.getActivity(), topic.id, topic.title);
            fragment.startActivity(intent);
        }
    }
}
