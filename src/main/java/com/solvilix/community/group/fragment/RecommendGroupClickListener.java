/*
 * Click handler for a recommended-group card: it opens the group by id through GroupNavigator
 * using the fragment's CommunityActivity and does nothing when the group is null.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.solvilix.community.model.Group;
import com.solvilix.community.sync.GroupNavigator;

class RecommendGroupClickListener implements View.OnClickListener {

    final RecommendGroupFragment fragment;
    final Group group;

    RecommendGroupClickListener(RecommendGroupFragment recommendGroupFragment, Group item) {
        this.fragment = recommendGroupFragment;
        this.group = item;
    }

    @Override
    public void onClick(View view) {
        if (group != null) {
            GroupNavigator.openGroup(fragment.activity, group.id);
        }
    }
}
