/*
 * Opens the new-topic screen for the fragment's forumId, read at the moment the post button is
 * tapped.
 */
package com.solvilix.community.forum.ui;

import android.view.View;

import com.solvilix.community.group.activity.NewTopicActivity;

class NewTopicClickListener implements View.OnClickListener {
    final ForumTopicFragment fragment;

    NewTopicClickListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(NewTopicActivity.createIntent(fragment.getContext(), fragment.forumId));
    }
}
