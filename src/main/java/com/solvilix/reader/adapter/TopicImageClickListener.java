/*
 * Click handler bound to one row's image; it forwards that row's position to the topic list
 * adapter's listener and does nothing when no listener was given.
 */
package com.solvilix.reader.adapter;

import android.view.View;

class TopicImageClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;

    TopicImageClickListener(TopicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onTopicClicked(position);
        }
    }
}
