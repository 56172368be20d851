/*
 * Handles one page of the activity ranking for GroupRankFragment. It advances the page, drops
 * groups already shown, numbers the new ones after those already listed and appends them. The list
 * counts as complete once the number of distinct ids reaches the server's total, and a failure
 * only ends the loading state.
 */
package com.solvilix.community.group.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class GroupRankCallback extends ModelCallback<GroupPage> {

    final GroupRankFragment fragment;

    GroupRankCallback(GroupRankFragment fragment, Class type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, GroupPage page) {
        fragment.page++;
        // Ranks continue from the count of groups already shown: with 20 listed and a page of 20
        // holding 2 repeats, the 18 new groups get ranks 21 to 38.
        int rank = fragment.memberIds.size() + 1;
        List<Group> groups = new ArrayList<Group>();
        for (Group group : page.teams) {
            if (!fragment.memberIds.contains(group.id)) {
                group.rank = rank++;
                groups.add(group);
                fragment.memberIds.add(group.id);
            }
        }
        fragment.appendGroups(groups, fragment.memberIds.size() >= page.total);
    }

    @Override
    public void onFailure(ApiException error, JsonElement json) {
        fragment.showLoadComplete();
    }
}
