/*
 * Opens the detail screen for a tapped topic, using the id and title of the topic at that position
 * in the activity's topics list; a position outside the list makes get throw.
 */
package com.solvilix.reader.activity;

import android.content.Intent;

import com.solvilix.reader.adapter.TopicListAdapter;

class OpenTopicDetailListener implements TopicListAdapter.OnTopicClickListener {

   final TopicListActivity activity;

   OpenTopicDetailListener(TopicListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTopicClicked(int position) {
      Intent intent = SingleTopicDetailActivity.createIntent(activity, activity.topics.get(position).id,
            activity.topics.get(position).title);
      activity.startActivity(intent);
   }

}
