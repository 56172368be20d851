/*
 * Opens the detail screen for a tapped row of the forum list, reading the thread straight from the
 * fragment's threads list.
 */
package com.solvilix.community.forum.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.model.TopicThread;

class ThreadItemClickListener implements AdapterView.OnItemClickListener {

    final ForumTopicFragment fragment;

    ThreadItemClickListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fragment.threads directly; a position outside that list opens
        // nothing instead of throwing.
        if (position >= 0 && position < fragment.threads.size()) {
            final TopicThread thread = fragment.threads.get(position);
            final Intent intent = TopicDetailActivity.newIntent(fragment.getActivity(), thread.id, thread.title);
            fragment.startActivity(intent);
        }
    }
}
