/*
 * Opens the topic detail screen for the tapped search result, passing the thread's id and title.
 */
package com.solvilix.community.forum.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.model.TopicThread;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
  final ForumTopicSearchActivity activity;

  SearchItemClickListener(ForumTopicSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions are checked against the activity's results list, so taps outside 0..size-1 are
    // ignored.
    if (position >= 0 && position < activity.results.size()) {
      TopicThread thread = activity.results.get(position);
      // The intent is built with the application context, and the activity starts it.
      Intent intent =
          TopicDetailActivity.newIntent(activity.getApplicationContext(), thread.id, thread.title);
      activity.startActivity(intent);
    }
  }
}
