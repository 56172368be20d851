/*
 * Opens ForumActivity for the tapped forum entry, passing that forum's id under the
 * target_forum_id extra. It holds the whole forum list and an index, so the Forum is looked up and
 * cast only when the tap happens.
 */
package com.solvilix.community.forum.view.impl;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.forum.activity.ForumActivity;
import com.solvilix.community.model.Forum;

import java.util.List;

class ForumItemClickListener implements View.OnClickListener {
    final ForumHomeViewImpl homeView;
    final List forums;
    final int position;

    ForumItemClickListener(ForumHomeViewImpl homeView, List forums, int position) {
        this.homeView = homeView;
        this.forums = forums;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homeView.context, ForumActivity.class).
                putExtra("target_forum_id", ((Forum) forums.get(position)).id);
        homeView.context.startActivity(intent);
    }
}
