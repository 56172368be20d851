/*
 * Opens the detail screen for the topic thread at a fixed TopicThreadAdapter position, re-reading
 * the thread at click time and doing nothing if the position is now past the end. It passes an
 * empty string as the intent's third argument.
 */
package com.solvilix.community.group.adapter;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.model.TopicThread;

class TopicThreadClickListener implements View.OnClickListener {
  final TopicThreadAdapter adapter;
  final int position;

  TopicThreadClickListener(TopicThreadAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    TopicThread thread = adapter.getThread(this.position);
    if (thread != null) {
      Intent intent = TopicDetailActivity.newIntent(this.adapter.context, thread.id, "");
      this.adapter.context.startActivity(intent);
    }
  }
}
