/*
 * Tracks the forum spinner's choice. It maps a selected position to a forum id in
 * NewTopicActivity.forumItems and tells ToolbarSpinnerAdapter which row is now selected and which
 * row was selected before.
 */
package com.solvilix.community.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.adapter.ToolbarSpinnerAdapter;

class ForumSpinnerListener implements AdapterView.OnItemSelectedListener {
  final NewTopicActivity activity;
  final ToolbarSpinnerAdapter adapter;
  /**
   * Holds the previous valid selection, -1 until the first pick, and is handed to
   * setDisabledPosition on the next pick.
   */
  int selectedPosition;

  ForumSpinnerListener(NewTopicActivity activity, ToolbarSpinnerAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
    this.selectedPosition = -1;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Positions outside forumItems are ignored and change neither the id nor the adapter state.
    if (position >= 0 && position < activity.forumItems.size()) {
      activity.selectedForumId = activity.forumItems.get(position).id;
      adapter.setDisabledPosition(selectedPosition);
      adapter.setSelectedPosition(position);
      selectedPosition = position;
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
