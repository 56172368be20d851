package com.solvilix.community.forum.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.model.TopicThread;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final ForumHomeViewImpl homeView;

    TopicItemClickListener(ForumHomeViewImpl homeImpl) {
        this.homeView = homeImpl;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position includes the header row, so the item comes from the list's own adapter, which
        // accounts for the header, not from TopicThreadAdapter directly.
        TopicThread thread = (TopicThread) parent.getAdapter().getItem(position);
        // header and footer rows carry no thread
        if (thread == null) {
            return;
        }
        // Opens the thread detail screen with the thread's id and title.
        Intent intent = TopicDetailActivity.newIntent(homeView.context, thread.id, thread.title);
        homeView.context.startActivity(intent);
    }
}
